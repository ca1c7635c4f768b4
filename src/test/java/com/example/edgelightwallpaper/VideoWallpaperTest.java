/*
 * Tests the video wallpaper. The settings grid must list three clips, and tapping one must store
 * its name under "video" and open the live-wallpaper chooser for the video service. An engine
 * given a surface and made visible must play the stored clip looping and muted, then release its
 * player once hidden.
 */
package com.example.edgelightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridShowsEveryClipAndATapSetsIt() {
        Activity screen = Robolectric.buildActivity(Rabada_VideoLiveWallpaperSettings.class).setup().get();
        // The grid is found by position, as the first child of the content frame, and not by id.
        GridView grid = (GridView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        // getView with a null convertView inflates a fresh item, so the click runs the listener
        // the adapter attaches to the thumbnail.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.thumbnail).performClick();
        assertEquals(grid.getAdapter().getItem(1), app.getSharedPreferences(app.getPackageName(), 0).getString("video", null));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, Rabada_VideoLiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void engineLoopsTheStoredClipMutedWhileVisible() {
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("video", "video2").commit();
        // The expected source is an android.resource URI that names the raw clip by its resource
        // id. ShadowMediaPlayer throws for a data source that has no registered media info;
        // MediaInfo(1000, 0) gives a 1000 ms clip that prepares with no delay.
        DataSource clip = DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.video2));
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(1000, 0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> null);
        Rabada_VideoLiveWallpaperService.VideoEngine engine = (Rabada_VideoLiveWallpaperService.VideoEngine)
                Robolectric.setupService(Rabada_VideoLiveWallpaperService.class).onCreateEngine();
        // onCreate is not called here, so the engine has to work from onSurfaceCreated and
        // visibility alone.
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        MediaPlayer player = engine.player;
        assertEquals(clip, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying() && player.isLooping());
        // A delta of 0 requires the left volume to be exactly 0, that is, muted.
        assertEquals(0, shadowOf(player).getLeftVolume(), 0);
        engine.onVisibilityChanged(false);
        // END is the state a MediaPlayer reaches after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}

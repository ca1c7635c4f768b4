/*
 * Tests the border wallpaper: each settings screen must open the live-wallpaper chooser aimed at
 * the border service, and an engine brought up by showWallpaper must paint colour one around a
 * black middle, redraw on the change broadcast and lower the top edge when the notch flag is set.
 * The last test shadows WallpaperManager to check that removing the wallpaper clears it, turns the
 * lock flag off, stops the lockscreen service and shows a toast.
 */
package com.example.edgelightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.example.Utils.Rabada_AppConstant;
import com.example.Utils.Rabada_AppPrefrences;
import com.example.lockscreen.Rabada_LockscreenService;
import com.example.lockscreen.Rabada_SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each lockCanvas wraps this one bitmap in a new Canvas, so every draw, even one by a second
     * engine, lands on the same pixels that the asserts read.
     */
    private final Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);

    /** Brings an engine up as the system does, on a surface that draws into frame. */
    private void showWallpaper() {
        // The proxy answers lockCanvas and returns null for every other method, which suits void
        // and object results. A method with a primitive result would throw NullPointerException
        // when unboxing that null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(frame) : null);
        Rabada_BorderlightWallpaperService.Engine engine =
                Robolectric.setupService(Rabada_BorderlightWallpaperService.class).onCreateEngine();
        // The calls follow the order the system uses: engine creation, then surface creation, then
        // visibility. The pixel checks run only after the engine becomes visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
    }

    @Test
    public void settingsScreensOpenTheChooserForTheBorderWallpaper() {
        for (Class<? extends Activity> screen : Arrays.asList(Rabada_SettingActivity.class, Rabada_SettingActivity_notch.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The click below takes the second child of the layout's root view, so the test
            // depends on the button's position in each layout and not on an id.
            ViewGroup content = activity.findViewById(android.R.id.content);
            ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            assertEquals(new ComponentName(app, Rabada_BorderlightWallpaperService.class),
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
    }

    @Test
    public void engineDrawsColourOneOnBlackAndReloadsOnChange() {
        showWallpaper();
        // (4, 200) lies inside the left border at mid height, while (100, 200) is the centre of
        // the 200 by 400 frame and must stay black.
        assertEquals(Color.CYAN, frame.getPixel(4, 200));
        assertEquals(Color.BLACK, frame.getPixel(100, 200));
        new Rabada_AppPrefrences(app).set_key_edge_color1(Color.RED);
        // The broadcast is limited to this package, and idling the main looper delivers it before
        // the pixel is read again.
        app.sendBroadcast(new Intent(Rabada_AppConstant.ACTION_CHANGE_EDGE_TOOLS).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, frame.getPixel(4, 200));
    }

    @Test
    public void notchLowersTheMiddleOfTheTopEdge() {
        showWallpaper();
        assertEquals(Color.CYAN, frame.getPixel(100, 4));
        // commit writes synchronously, unlike apply, so the second engine sees the flag at once.
        // Both the file name and the key come from the package name.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean(app.getPackageName() + ".enablenotch", true).commit();
        showWallpaper();
        // With the notch on, the top-centre pixel at y 4 turns black and the border colour appears
        // lower, at y 30.
        assertEquals(Color.BLACK, frame.getPixel(100, 4));
        assertEquals(Color.CYAN, frame.getPixel(100, 30));
    }

    /** Robolectric's own wallpaper shadow can't load on SDK 35, so this one records clear() in its place. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * This is static because Robolectric creates the shadow instance itself; the test reads
         * the flag through the class and resets it first, since statics outlive a single test.
         */
        static boolean cleared;

        @Implementation
        protected void clear() {
            cleared = true;
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void removeWallpaperRestoresTheDefaultAndStopsTheLockscreen() {
        RecordingWallpaperManager.cleared = false;
        Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", true);
        // The shadow ActivityManager reports the lockscreen service as running, so the remove
        // action has a service to stop.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Rabada_LockscreenService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        Robolectric.buildActivity(Rabada_AppLauncher.class).setup().get().findViewById(R.id.removewallpaper).performClick();
        assertTrue(RecordingWallpaperManager.cleared);
        assertFalse(Rabada_SharedPreferencesUtil.getBoolean("ISLOCK", true));
        assertEquals(Rabada_LockscreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Wallpaper changed to default", ShadowToast.getTextOfLatestToast());
    }
}

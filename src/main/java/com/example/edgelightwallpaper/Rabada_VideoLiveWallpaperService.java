/*
 * Each time the wallpaper becomes visible, the engine builds a fresh MediaPlayer for the video
 * name stored by the video list screen. It releases the player whenever the wallpaper is hidden,
 * its surface goes or the engine ends.
 */
package com.example.edgelightwallpaper;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Live wallpaper that plays the chosen raw video, looped and muted, while visible. */
public class Rabada_VideoLiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        MediaPlayer player;
        private SurfaceHolder holder;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Releasing first means a repeated visible event never leaves two players on one
            // surface.
            release();
            if (visible) {
                play();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void play() {
            String name = getSharedPreferences(getPackageName(), MODE_PRIVATE)
                    .getString(Rabada_List_Video_Activity.KEY_VIDEO, "video1");
            // The stored name is looked up as a raw resource of this package; when no choice has
            // been stored, video1 is used.
            int video = getResources().getIdentifier(name, "raw", getPackageName());
            player = new MediaPlayer();
            try {
                player.setDataSource(Rabada_VideoLiveWallpaperService.this,
                        Uri.parse("android.resource://" + getPackageName() + "/" + video));
                player.setSurface(holder.getSurface());
                player.setLooping(true);
                player.setVolume(0, 0);
                // The synchronous prepare must finish before start; on an IOException the player
                // stays assigned and is released at the next visibility change.
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}

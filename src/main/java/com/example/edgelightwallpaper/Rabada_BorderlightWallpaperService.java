/*
 * Runs a live wallpaper engine that redraws the edge lighting on a black background about every 33
 * ms while the wallpaper is visible and its surface exists. Each frame reschedules the next one on
 * the main-thread handler. Hiding the wallpaper or losing the surface stops that chain. A
 * broadcast of the edge-tools change action reloads the lighting settings and draws at once.
 */
package com.example.edgelightwallpaper;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.example.Utils.Rabada_AppConstant;

import java.io.IOException;

/** Live wallpaper that draws the edge lighting on black while visible. */
public class Rabada_BorderlightWallpaperService extends WallpaperService {
    /**
     * Delay between frames; 33 ms gives roughly 30 frames a second.
     */
    private static final long FRAME_MILLIS = 33;

    @Override
    public Engine onCreateEngine() {
        return new BorderEngine();
    }

    /** Puts the system's default wallpaper back. */
    public void removeWallPaper(Context context) {
        try {
            WallpaperManager.getInstance(context).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class BorderEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawFrame = this::drawFrame;
        /**
         * The view is used only as a drawer: the engine calls drawEdges on the surface's canvas
         * and never attaches the view to a window.
         */
        private final Rabada_EdgeLightingView edges = new Rabada_EdgeLightingView(Rabada_BorderlightWallpaperService.this);
        private final BroadcastReceiver reload = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                edges.loadSettings();
                drawFrame();
            }
        };
        private SurfaceHolder holder;
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Rabada_AppConstant.registerReceiver(Rabada_BorderlightWallpaperService.this, reload,
                    new IntentFilter(Rabada_AppConstant.ACTION_CHANGE_EDGE_TOOLS));
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(drawFrame);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawFrame);
            unregisterReceiver(reload);
            super.onDestroy();
        }

        private void drawFrame() {
            // Clearing any queued frame first keeps a single repeating chain, since visibility
            // changes and settings broadcasts also call this directly.
            handler.removeCallbacks(drawFrame);
            if (!visible || holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            // lockCanvas can return null when the surface is not ready; that frame is then
            // skipped, but the next one is still scheduled.
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                edges.drawEdges(canvas, canvas.getWidth(), canvas.getHeight());
                holder.unlockCanvasAndPost(canvas);
            }
            handler.postDelayed(drawFrame, FRAME_MILLIS);
        }
    }
}

/*
 * Runs in the foreground and listens for screen-off, unlock, call, notification and
 * settings-change broadcasts, adding or removing one edge lighting view as a window overlay. There
 * is at most one overlay: showOverlay does nothing while one is up, and hideOverlay clears the
 * field. Every show cancels a pending timed hide. So an overlay shown at screen-off stays until
 * unlock, and each call or notification restarts the timer.
 */
package com.example.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManager;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.Utils.Rabada_AppConstant;
import com.example.Utils.Rabada_AppPrefrences;
import com.example.Utils.Rabada_ScreenDisplay;
import com.example.edgelightwallpaper.R;
import com.example.edgelightwallpaper.Rabada_EdgeLightingView;

/**
 * Foreground service that lays the edge lighting over everything: from the screen going off until
 * the user unlocks or taps it while ISLOCK is set, and for the chosen duration on an incoming call
 * or notification.
 */
public class Rabada_LockscreenService extends Service {
    private static final String CHANNEL = "lockscreen";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so removeCallbacks can cancel exactly the posted timed hide.
     */
    private final Runnable hideOverlay = this::hideOverlay;
    private WindowManager windowManager;
    private Rabada_EdgeLightingView overlay;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    // ISLOCK is read from the app-wide flags, which the application must have
                    // initialised.
                    if (Rabada_SharedPreferencesUtil.getBoolean("ISLOCK", false)) {
                        showOverlay();
                    }
                    break;
                case Intent.ACTION_USER_PRESENT:
                    hideOverlay();
                    break;
                case Rabada_AppConstant.ACTION_IN_COMING_CALL:
                case Rabada_AppConstant.ACTION_IN_COMING_NOTIFICATION:
                    showOverlay();
                    // Posted after showOverlay has cleared older hides, so the duration counts
                    // from the latest call or notification; the default is 5000 ms.
                    handler.postDelayed(hideOverlay, new Rabada_AppPrefrences(context).key_edge_duration());
                    break;
                case Rabada_AppConstant.ACTION_CHANGE_EDGE_TOOLS:
                    if (overlay != null) {
                        // Only an overlay already on screen needs reloading; a new one loads the
                        // settings when it is constructed.
                        overlay.loadSettings();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // On Android 8 and later the channel must exist before the foreground notification is
        // posted; low importance keeps that notification silent.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.app_name)).build());
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_idle_lock)
                .setContentTitle(getString(R.string.app_name)).build());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Rabada_AppConstant.ACTION_IN_COMING_CALL);
        filter.addAction(Rabada_AppConstant.ACTION_IN_COMING_NOTIFICATION);
        filter.addAction(Rabada_AppConstant.ACTION_CHANGE_EDGE_TOOLS);
        Rabada_AppConstant.registerReceiver(this, receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    private void showOverlay() {
        handler.removeCallbacks(hideOverlay);
        if (overlay != null) {
            return;
        }
        int[] size = Rabada_ScreenDisplay.getScreenSize(this);
        // Sized to the full screen by the display helper; from Android O, apps must use
        // TYPE_APPLICATION_OVERLAY, so TYPE_PHONE is kept for older versions.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size[0], size[1],
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        overlay = new Rabada_EdgeLightingView(this);
        // A tap on the overlay removes it and cancels any timed hide.
        overlay.setOnClickListener(v -> hideOverlay());
        windowManager.addView(overlay, params);
    }

    private void hideOverlay() {
        handler.removeCallbacks(hideOverlay);
        if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first so that no broadcast can show a new overlay during
        // teardown.
        unregisterReceiver(receiver);
        hideOverlay();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

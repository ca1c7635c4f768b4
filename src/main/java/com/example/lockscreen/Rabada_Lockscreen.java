/*
 * Holds the application context and starts the lockscreen service either at once or after the
 * overlay permission is granted; getInstance returns a new wrapper on each call.
 */
package com.example.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.example.Utils.Rabada_AppConstant;

/** Starts the lock screen service once overlays may be drawn. */
public class Rabada_Lockscreen {
    private final Context context;

    private Rabada_Lockscreen(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Rabada_Lockscreen getInstance(Context context) {
        return new Rabada_Lockscreen(context);
    }

    public void startLockscreenService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            start();
        } else {
            // Waits for the first true published on the shared permission subject; take(1) starts
            // the service once and then ends the subscription.
            Rabada_LockscreenUtil.getInstance(context).getPermissionCheckSubject()
                    .filter(granted -> granted).take(1).subscribe(granted -> start());
        }
    }

    private void start() {
        Rabada_AppConstant.startServices(new Intent(context, Rabada_LockscreenService.class), context);
    }
}

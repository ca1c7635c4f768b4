package com.example.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * Shared request codes and broadcast action names; the action strings equal their own constant
 * names, so senders and receivers must use the same constant.
 */
public class Rabada_AppConstant {
    public static final int NOTIFICATION_ACCESS_CODE = 501;
    public static final int NOTIFICATION_ACCESS_CODE1 = 505;
    public static final String ACTION_SET_ROUNDED_RADIOUS = "ACTION_SET_ROUNDED_RADIOUS";
    public static final String ACTION_SET_ROUNDED_COLOR1 = "ACTION_SET_ROUNDED_COLOR1";
    public static final String ACTION_SET_ROUNDED_COLOR2 = "ACTION_SET_ROUNDED_COLOR2";
    public static final String ACTION_SET_ROUNDED_COLOR_OPECITY = "ACTION_SET_ROUNDED_COLOR_OPECITY";
    public static final String ACTION_SET_ROUNDED_OPECITY = "ACTION_SET_ROUNDED_OPECITY";
    public static final String ACTION_CHANGE_EDGE_TYPE = "ACTION_CHANGE_EDGE_TYPE";
    public static final String ACTION_CHANGE_EDGE_TOOLS = "ACTION_CHANGE_EDGE_TOOLS";
    public static final String ACTION_IN_COMING_CALL = "ACTION_IN_COMING_CALL";
    public static final String ACTION_IN_COMING_NOTIFICATION = "ACTION_IN_COMING_NOTIFICATION";
    public static final String LOCK_SCREEN_OPEN = "LOCK_SCREEN_OPEN";
    public static final String ACTION_SET_ROUNDED_VIEW = "ACTION_SET_ROUNDED_VIEW";

    /**
     * True only while this package appears in the system's list of enabled notification listeners;
     * user consent alone is not enough.
     */
    public static boolean checkNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * From O on, a foreground start is tried first and, if it throws, a plain start is tried; both
     * failures are only logged, so the service may silently not run.
     */
    public static void startServices(Intent service, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(service);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    context.startService(service);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            // Below O a plain start is used and any exception here reaches the caller.
            context.startService(service);
        }
    }

    /** From TIRAMISU on, the receiver hears only this app and the system. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}

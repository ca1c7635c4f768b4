/*
 * Turns other apps' posted notifications into lighting broadcasts for this app's lockscreen
 * service.
 */
package com.example.edgelightwallpaper;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.example.Utils.Rabada_AppConstant;
import com.example.Utils.Rabada_AppPrefrences;

/**
 * The notification listener that Rabada_AppConstant.checkNotificationAccess looks for: another
 * app's notification asks for call or notification lighting, as the settings allow.
 */
public class Rabada_NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Rabada_AppPrefrences prefs = new Rabada_AppPrefrences(this);
        // Nothing is sent while lighting is off, and notifications posted by this app itself are
        // skipped.
        if (!prefs.edge_switch_enable() || getPackageName().equals(sbn.getPackageName())) {
            return;
        }
        String action = null;
        if (Notification.CATEGORY_CALL.equals(sbn.getNotification().category) && prefs.edge_switch_enableCall()) {
            action = Rabada_AppConstant.ACTION_IN_COMING_CALL;
        } else if (prefs.edge_switch_enableNotification()) {
            action = Rabada_AppConstant.ACTION_IN_COMING_NOTIFICATION;
        }
        if (action != null) {
            // setPackage keeps the broadcast within this app.
            sendBroadcast(new Intent(action).setPackage(getPackageName()));
        }
    }
}

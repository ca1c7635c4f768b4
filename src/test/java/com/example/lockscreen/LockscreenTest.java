/*
 * Tests the lockscreen flow. The set button saves the lock flag but starts the lockscreen service
 * only once overlays are allowed. The service adds an edge-lighting overlay on screen-off while
 * locked and removes it on unlock, on destroy, or after the chosen duration. The notification
 * listener turns other apps' notifications into call or notification broadcasts once the master
 * switch is on. broadcast targets this package and runs the main looper, so receivers have acted
 * before any assert.
 */
package com.example.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.example.Utils.Rabada_AppConstant;
import com.example.Utils.Rabada_AppPrefrences;
import com.example.edgelightwallpaper.R;
import com.example.edgelightwallpaper.Rabada_EdgeLightingView;
import com.example.edgelightwallpaper.Rabada_LightingActivity;
import com.example.edgelightwallpaper.Rabada_NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockscreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<View> overlays() {
        // Robolectric's window manager shadow tracks the views added and removed, so the list
        // holds the overlays currently shown.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setStartsTheServiceOnceOverlaysAreAllowed() {
        Rabada_LightingActivity screen = Robolectric.buildActivity(Rabada_LightingActivity.class).setup().get();
        screen.findViewById(R.id.btnset).performClick();
        assertTrue(Rabada_SharedPreferencesUtil.getBoolean("ISLOCK", false));
        // Without overlay permission the click stores the flag but starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        // Pushing true into the utility's permission subject triggers the start that was held
        // back.
        Rabada_LockscreenUtil.getInstance(app).getPermissionCheckSubject().onNext(true);
        assertEquals(Rabada_LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With permission already granted, a second click starts the service directly.
        screen.findViewById(R.id.btnset).performClick();
        assertEquals(Rabada_LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void screenOffShowsTheLightingOnlyWhileLockedUntilUnlockOrStop() {
        ServiceController<Rabada_LockscreenService> service = Robolectric.buildService(Rabada_LockscreenService.class).create();
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(overlays().isEmpty());
        Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", true);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(overlays().get(0) instanceof Rabada_EdgeLightingView);
        broadcast(Intent.ACTION_USER_PRESENT);
        assertTrue(overlays().isEmpty());
        // The overlay added by this screen-off must also go when the service is destroyed.
        broadcast(Intent.ACTION_SCREEN_OFF);
        service.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void incomingLightingGoesAfterTheChosenDuration() {
        new Rabada_AppPrefrences(app).set_key_edge_duration(2000);
        Robolectric.setupService(Rabada_LockscreenService.class);
        broadcast(Rabada_AppConstant.ACTION_IN_COMING_NOTIFICATION);
        assertEquals(1, overlays().size());
        // Advancing the main clock by exactly the stored 2000 ms is enough for the overlay to be
        // removed.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(overlays().isEmpty());
    }

    private String actionFor(Rabada_NotificationService listener, String packageName, String category) {
        // Counting broadcasts first lets the helper return only the action sent for this
        // notification, or null when none was sent.
        int sent = shadowOf(app).getBroadcastIntents().size();
        Notification notification = new Notification();
        notification.category = category;
        // The notification has id 1, no tag and post time 0; only the package and category change
        // between calls.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0,
                notification, Process.myUserHandle(), null, 0));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        return broadcasts.size() == sent ? null : broadcasts.get(sent).getAction();
    }

    @Test
    public void listenerAsksForCallOrNotificationLightingForOtherApps() {
        Rabada_AppPrefrences prefs = new Rabada_AppPrefrences(app);
        prefs.set_edge_switch_enableCall(true);
        prefs.set_edge_switch_enableNotification(true);
        Rabada_NotificationService listener = Robolectric.setupService(Rabada_NotificationService.class);
        // Both toggles are on but the master switch is still off, so nothing is broadcast.
        assertNull(actionFor(listener, "com.other", Notification.CATEGORY_CALL));
        prefs.set_edge_switch_enable(true);
        assertEquals(Rabada_AppConstant.ACTION_IN_COMING_CALL, actionFor(listener, "com.other", Notification.CATEGORY_CALL));
        assertEquals(Rabada_AppConstant.ACTION_IN_COMING_NOTIFICATION, actionFor(listener, "com.other", Notification.CATEGORY_MESSAGE));
        // A notification from this app's own package gets no broadcast.
        assertNull(actionFor(listener, app.getPackageName(), Notification.CATEGORY_MESSAGE));
    }
}

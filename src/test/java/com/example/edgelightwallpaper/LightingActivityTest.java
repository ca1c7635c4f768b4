/*
 * Drives the lighting settings screen through its widgets and checks both what the views show and
 * what the preferences store. The helpers open a fresh activity, release a seek bar at a value,
 * and read a toggle or a card's colour; notificationAccess writes the secure setting the screen
 * consults. The tests cover reopening with saved values, the overlay and notification-access
 * paths, the reload broadcast, the checked-apps count and the back button.
 */
package com.example.edgelightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.Utils.Rabada_AppConstant;
import com.example.Utils.Rabada_AppPrefrences;
import com.example.lockscreen.Rabada_DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LightingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preference store the activity writes, so the asserts can check what was saved
     * as well as what is shown.
     */
    private final Rabada_AppPrefrences prefs = new Rabada_AppPrefrences(app);

    private static Rabada_LightingActivity open() {
        return Robolectric.buildActivity(Rabada_LightingActivity.class).setup().get();
    }

    private static void release(Activity screen, int bar, int progress) {
        SeekBar seekBar = screen.findViewById(bar);
        // setProgress clamps to the bar's range and does not call onStopTrackingTouch, so the
        // listener is called by hand as if a finger had lifted.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private static int colour(Activity screen, int card) {
        // getDefaultColor reads the colour for the default state of the card's background
        // ColorStateList.
        return ((CardView) screen.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }

    /** androidx.core keeps the last listeners it read, so a test without access sets none explicitly. */
    private void notificationAccess(boolean granted) {
        // Granting writes this app's flattened listener component, and denying writes an empty
        // list instead of leaving the key untouched.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(app, Rabada_NotificationService.class).flattenToString() : "");
    }

    @Test
    public void everyValueSurvivesReopening() {
        // Overlays are allowed up front, so the master switch click below does not go through the
        // overlay permission screen.
        ShadowSettings.setCanDrawOverlays(true);
        Rabada_LightingActivity screen = open();
        for (int card : new int[]{R.id.img_singleColorLighting, R.id.img_MixColorLighting}) {
            screen.findViewById(card).performClick();
            // Confirming each dialog with its positive button is expected to store blue for that
            // card. Idling runs any work the dialog posts before the next card is tapped.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        release(screen, R.id.seekBarLightingOpecity, 100);
        release(screen, R.id.seekBarLightingRadious, 7);
        // A SeekBar clamps progress to its max, so the matching asserts after reopening also
        // require bars that reach 1500 and 3000.
        release(screen, R.id.seekBarSpeed, 1500);
        release(screen, R.id.seekBarThickness, 33);
        release(screen, R.id.seekBarDuration, 3000);
        screen.findViewById(R.id.rb_flashing).performClick();
        screen.findViewById(R.id.switchMixEnable).performClick();
        screen.findViewById(R.id.switchEnable).performClick();

        // A second activity is built from scratch, so every value below comes from storage and not
        // from the first screen's views.
        screen = open();
        assertEquals(Color.BLUE, colour(screen, R.id.img_singleColorLighting));
        assertEquals(Color.BLUE, colour(screen, R.id.img_MixColorLighting));
        assertEquals(100, ((SeekBar) screen.findViewById(R.id.seekBarLightingOpecity)).getProgress());
        assertEquals(7, ((SeekBar) screen.findViewById(R.id.seekBarLightingRadious)).getProgress());
        assertEquals(1500, ((SeekBar) screen.findViewById(R.id.seekBarSpeed)).getProgress());
        assertEquals(33, ((SeekBar) screen.findViewById(R.id.seekBarThickness)).getProgress());
        assertEquals(3000, ((SeekBar) screen.findViewById(R.id.seekBarDuration)).getProgress());
        assertTrue(checked(screen, R.id.rb_flashing));
        assertTrue(checked(screen, R.id.switchMixEnable));
        assertTrue(checked(screen, R.id.switchEnable));
        // Flashing hides the second-colour row; choosing galaxy shows it again and stores lighting
        // type 1.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_color2).getVisibility());
        screen.findViewById(R.id.rb_galaxy).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_color2).getVisibility());
        assertEquals(1, prefs.key_current_edge_lighting_type());
    }

    @Test
    public void masterSwitchAsksForOverlaysAndTurnsBothTogglesOffWhenOff() {
        notificationAccess(true);
        Rabada_LightingActivity screen = open();
        screen.findViewById(R.id.switchEnable).performClick();
        // Overlays are not yet allowed, so the click opens the overlay permission screen for a
        // result. Allowing overlays before delivering RESULT_OK lets the switch end up on.
        ShadowActivity.IntentForResult overlay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertTrue(checked(screen, R.id.switchEnable));

        screen.findViewById(R.id.switchEnableCall).performClick();
        screen.findViewById(R.id.switchEnableNotification).performClick();
        assertTrue(prefs.edge_switch_enableCall() && prefs.edge_switch_enableNotification());
        // Turning the master switch off must clear both child toggles, in the views and in the
        // preferences.
        screen.findViewById(R.id.switchEnable).performClick();
        assertFalse(checked(screen, R.id.switchEnableCall) || checked(screen, R.id.switchEnableNotification));
        assertFalse(prefs.edge_switch_enableCall() || prefs.edge_switch_enableNotification());
    }

    @Test
    public void togglesWithoutNotificationAccessOpenItsSettings() {
        notificationAccess(false);
        ShadowSettings.setCanDrawOverlays(true);
        Rabada_LightingActivity screen = open();
        screen.findViewById(R.id.switchEnable).performClick();
        // Both toggles ask for listener access with the same request code. Each result is
        // RESULT_CANCELED, so the outcome depends on the access setting when the result returns:
        // access is granted only before the call toggle's result, leaving notification off and
        // call on.
        for (int toggle : new int[]{R.id.switchEnableNotification, R.id.switchEnableCall}) {
            screen.findViewById(toggle).performClick();
            ShadowActivity.IntentForResult access = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, access.intent.getAction());
            assertEquals(Rabada_AppConstant.NOTIFICATION_ACCESS_CODE, access.requestCode);
            if (toggle == R.id.switchEnableCall) {
                notificationAccess(true);
            }
            shadowOf(screen).receiveResult(access.intent, Activity.RESULT_CANCELED, null);
        }
        assertFalse(checked(screen, R.id.switchEnableNotification) || prefs.edge_switch_enableNotification());
        assertTrue(checked(screen, R.id.switchEnableCall) && prefs.edge_switch_enableCall());
    }

    @Test
    public void aSettingsChangeAsksTheLightingToReload() {
        open().findViewById(R.id.switchMixEnable).performClick();
        // Reading index 0 means no other broadcast may come before this one, including any sent
        // while the screen opens.
        Intent reload = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Rabada_AppConstant.ACTION_CHANGE_EDGE_TOOLS, reload.getAction());
        assertEquals(app.getPackageName(), reload.getPackage());
    }

    @Test
    public void showsTheNumberOfCheckedApps() {
        // Three rows, two of them with checked 1, give the count of 2 in the label.
        // getWritableDatabase has the helper create the table first.
        new Rabada_DatabaseHelper(app).getWritableDatabase()
                .execSQL("INSERT INTO apps (package, checked) VALUES ('a', 1), ('b', 0), ('c', 1)");
        assertEquals("(2 apps selected)", ((TextView) open().findViewById(R.id.selectedAppsCount)).getText().toString());
    }

    @Test
    public void backReturnsHome() {
        Rabada_LightingActivity screen = open();
        screen.findViewById(R.id.bck1).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Rabada_AppLauncher.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}

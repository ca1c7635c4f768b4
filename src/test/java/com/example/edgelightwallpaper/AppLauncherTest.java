/*
 * Robolectric tests that drive the home and exit screens through clicks, back presses and activity
 * results. They check which screen each action starts, what it stores, and which dialogs, toasts,
 * ads and permission requests appear. The helpers build an activity, run its queued main-thread
 * work and drop earlier start requests, so each check sees only what the action under test
 * launched.
 */
package com.example.edgelightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.startup.InitializationProvider;

import com.example.lockscreen.Rabada_LockscreenUtil;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling the main looper runs work the activity posted during setup, such as dialogs and
        // toasts.
        shadowOf(Looper.getMainLooper()).idle();
        // Starts made during setup, like the permission screen, are dropped so that a later
        // nextScreen sees only the target of the action under test.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static String nextScreen(Activity activity) {
        // Takes the next queued start request off the queue, so two calls in a row read two
        // different starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsItsBannerAndAsksForMissingPermissions() {
        Rabada_AppLauncher home = Robolectric.buildActivity(Rabada_AppLauncher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = home.findViewById(R.id.nativeLay);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // With nothing granted, the home screen must request READ_PHONE_STATE and open the overlay
        // permission settings.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    /** Wi-Fi connected or not, on a device with no mobile network. */
    private void wifiOnly(boolean connected) {
        ShadowConnectivityManager networks = shadowOf(app.getSystemService(ConnectivityManager.class));
        // A null mobile entry removes that network, so the Wi-Fi state alone decides whether the
        // device is online.
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(connected
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    @Test
    public void noInternetToastOnlyWhenNeitherNetworkIsConnected() {
        wifiOnly(true);
        open(Rabada_AppLauncher.class);
        assertFalse(ShadowToast.showedToast("No Internet Connection"));
        wifiOnly(false);
        open(Rabada_AppLauncher.class);
        // The toast appears only on the second launch, after Wi-Fi was disconnected.
        assertTrue(ShadowToast.showedToast("No Internet Connection"));
    }

    @Test
    public void autoStartDialogShowsOnceOnXiaomi() {
        ShadowBuild.setManufacturer("Xiaomi");
        open(Rabada_AppLauncher.class);
        assertEquals("Xiaomi device detected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        open(Rabada_AppLauncher.class);
        // Over two launches only one dialog has been shown, so the auto-start prompt does not come
        // back.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void autoStartDialogNeverShowsOnAnUnnamedBrand() {
        ShadowBuild.setManufacturer("unknown");
        ShadowBuild.setBrand("unknown");
        open(Rabada_AppLauncher.class);
        // With both manufacturer and brand unrecognised, no dialog of any kind is shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Rabada_AppLauncher home = open(Rabada_AppLauncher.class);
        SharedPreferences prefs = home.getSharedPreferences(home.getPackageName(), 0);
        String notch = home.getPackageName() + ".enablenotch";
        home.findViewById(R.id.videoBtn).performClick();
        assertEquals(Rabada_SettingActivity.class.getName(), nextScreen(home));
        // The default here is true, so a false result proves the plain button actually stored
        // false for the notch flag rather than leaving it unset.
        assertFalse(prefs.getBoolean(notch, true));
        home.findViewById(R.id.notch_edge).performClick();
        assertEquals(Rabada_SettingActivity_notch.class.getName(), nextScreen(home));
        // The notch button stores true before its screen opens.
        assertTrue(prefs.getBoolean(notch, false));
        home.findViewById(R.id.magicbtn).performClick();
        assertEquals(Rabada_VideoLiveWallpaperSettings.class.getName(), nextScreen(home));
        home.findViewById(R.id.magiclock).performClick();
        assertEquals(Rabada_LightingActivity.class.getName(), nextScreen(home));
    }

    private Intent chooseFromMore(Activity home, int item) {
        home.findViewById(R.id.btnmore).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void moreMenuRatesSharesAndShowsThePrivacyPolicy() {
        Rabada_AppLauncher home = open(Rabada_AppLauncher.class);
        assertEquals("market://details?id=" + home.getPackageName(), chooseFromMore(home, R.id.llRate).getDataString());
        // Share opens a chooser, so the real send intent is read from its EXTRA_INTENT.
        Intent share = chooseFromMore(home, R.id.llMore).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + home.getPackageName()));
        // The privacy item opens the URL held in the privacy_policy string resource.
        assertEquals(home.getString(R.string.privacy_policy), chooseFromMore(home, R.id.lyPrivacyPolicy).getDataString());
    }

    @Test
    public void backOpensTheExitScreenWhoseNoAndBackReturnHomeAndYesCloses() {
        Rabada_AppLauncher home = open(Rabada_AppLauncher.class);
        home.onBackPressed();
        // Back on the home screen finishes it and opens the exit screen instead of just closing.
        assertTrue(home.isFinishing());
        assertEquals(Rabada_ExitActivity.class.getName(), nextScreen(home));

        Rabada_ExitActivity exit = open(Rabada_ExitActivity.class);
        exit.findViewById(R.id.no).performClick();
        assertEquals(Rabada_AppLauncher.class.getName(), nextScreen(exit));
        exit = open(Rabada_ExitActivity.class);
        exit.onBackPressed();
        assertEquals(Rabada_AppLauncher.class.getName(), nextScreen(exit));
        exit = open(Rabada_ExitActivity.class);
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes the exit screen without starting any other.
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void overlayPermissionGrantedOnReturnIsPublished() {
        Rabada_AppLauncher home = open(Rabada_AppLauncher.class);
        // test() subscribes before the results arrive, since a PublishSubject replays nothing to
        // late subscribers.
        TestObserver<Boolean> granted = Rabada_LockscreenUtil.getInstance(home).getPermissionCheckSubject().test();
        // Request code 123 with a cancelled result publishes nothing while overlays are not
        // allowed. After allowing them, the same call publishes true, so the permission state, not
        // the result code, decides.
        home.onActivityResult(123, Activity.RESULT_CANCELED, null);
        granted.assertNoValues();
        ShadowSettings.setCanDrawOverlays(true);
        home.onActivityResult(123, Activity.RESULT_CANCELED, null);
        granted.assertValue(true);
    }

    @Test
    public void appOpenAdLoadsWhenAnActivityStarts() {
        // Robolectric starts no content provider: start the manifest's startup provider as a device would.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        open(Rabada_ExitActivity.class);
        // The process ON_START caused by this activity start must have led to a loaded ad being
        // stored on the application's manager.
        assertNotNull(((Rabada_Application) app).appOpenManager.appOpenAd);
    }
}

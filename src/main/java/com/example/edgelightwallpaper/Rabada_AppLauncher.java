/*
 * Acts as the app's home screen. It shows a banner ad, requests runtime and overlay permissions,
 * warns when offline, and wires buttons that each open a settings screen or reset the wallpaper
 * once an interstitial ad flow finishes. onCreate calls cacheScreenSize, deviceCheck (only while
 * the stored auto-start flag is false), goToMain and initView in that order, after setContentView
 * so every view lookup succeeds. The notch and border-light paths share the enablenotch
 * preference, which decides the mode of the settings screen that follows. Back leaves through an
 * exit screen.
 */
package com.example.edgelightwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.lockscreen.Rabada_LockscreenService;
import com.example.lockscreen.Rabada_LockscreenUtil;
import com.example.lockscreen.Rabada_SessionManager;
import com.example.lockscreen.Rabada_SharedPreferencesUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import vocsy.ads.AppUtil;
import vocsy.ads.CustomAdsListener;
import vocsy.ads.GoogleAds;

public class Rabada_AppLauncher extends Activity {
    /**
     * Screen size cached by cacheScreenSize, shared across instances.
     */
    static int heights;
    static int widths;
    public final static int NUMBER_OF_ADS = 1;
    /**
     * A private preferences file named after the package; it holds the enablenotch flag written by
     * the notch and border-light paths.
     */
    SharedPreferences preferences;

    private FrameLayout flNativeAds;

    LinearLayout adChoicesContainer;
    private ImageView btn_more;
    private LinearLayout adView;

    private ImageView mVideoButton;
    private ImageView magicbtn,magiclock,removewallpaper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applauncher);

        // Runs on every create, so a recreated screen, for example after rotation, refreshes the
        // static widths and heights.
        cacheScreenSize();

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        sessionManager = new Rabada_SessionManager(this);
        // deviceCheck stores auto-start as true in every branch, so the check runs on the first
        // launch only, while that stored flag stays true.
        if (!sessionManager.getAutoStart())
            deviceCheck();


        // Must follow setContentView so the nativeLay container exists for the ad helper to fill
        // with a banner.
        GoogleAds.getInstance().admobBanner(this, findViewById(R.id.nativeLay));
        // Requests the whole PERMISSIONS array with request code 1 when any entry is not granted;
        // no result callback for that code is handled here.
        goToMain();

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo can return null for a network type the device lacks, which is why both
        // values are null-checked below.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // The warning shows only when neither network is connected.
        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())) {
        } else {
            Toast.makeText(Rabada_AppLauncher.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        btn_more = findViewById(R.id.btnmore);
        notch_edge = findViewById(R.id.notch_edge);
        notch_edge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The notch screen opens inside onFinish, so navigation waits until the ad helper
                // ends its interstitial flow.
                GoogleAds.getInstance().showCounterInterstitialAd(Rabada_AppLauncher.this, new CustomAdsListener() {

                    @Override
                    public void onFinish() {
                        // The enablenotch flag picks the notch settings; openBorderLightSettings
                        // sets it false before the other settings screen.
                        preferences.edit().putBoolean(getPackageName() + ".enablenotch", true).apply();
                        Intent intent = new Intent(Rabada_AppLauncher.this, Rabada_SettingActivity_notch.class);
                        startActivity(intent);
                    }
                });
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The overlay permission is a settings toggle only from M on. When it is missing, the
            // system page for this package opens, and its return is handled in onActivityResult
            // under code 123.
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, 123);
            }
        }
        // initView looks up the four action buttons by id, so it must run after setContentView.
        initView();

        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new popup is built on each tap, so every listener below closes only this
                // instance.
                final PopupWindow popupWindow = new PopupWindow();
                // A background drawable together with setOutsideTouchable lets a tap outside the
                // popup close it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                View layout = inflater.inflate(R.layout.more_layout, null);
                popupWindow.setContentView(layout);
                LinearLayout llSetting = layout.findViewById(R.id.llSetting);
                LinearLayout llRate = layout.findViewById(R.id.llRate);
                LinearLayout llMore = layout.findViewById(R.id.llMore);
                LinearLayout lyPrivacyPolicy = layout.findViewById(R.id.lyPrivacyPolicy);

                llSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The settings row only closes the popup and opens nothing.
                        popupWindow.dismiss();
                    }
                });

                llRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        AppUtil.rateApp(Rabada_AppLauncher.this);
                    }
                });

                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sharing leaves the popup open, unlike the rate and privacy rows, which
                        // dismiss it first.
                        AppUtil.shareApp(Rabada_AppLauncher.this);
                    }
                });

                lyPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        AppUtil.privacyPolicy(Rabada_AppLauncher.this,getString(R.string.privacy_policy));
                    }
                });


                popupWindow.setFocusable(true);
                popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Shown below the more button, shifted 20 px right and 10 px down.
                popupWindow.showAsDropDown(view, 20, 10);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 123 matches the overlay request in onCreate. canDrawOverlays is checked again
        // because the user may come back without granting it, and the result code is ignored. On a
        // grant, true is pushed to the lock-screen util's permission subject so its subscribers
        // can continue.
        if (requestCode == 123 && Settings.canDrawOverlays(this)) {
            Rabada_LockscreenUtil.getInstance(this).getPermissionCheckSubject().onNext(true);
        }
    }

    private ImageView notch_edge;

    /**
     * Binds the video, magic, lock and remove buttons. Each action runs in onFinish, so it takes
     * effect only after the interstitial flow ends.
     */
    private void initView() {

        mVideoButton = findViewById(R.id.videoBtn);
        magicbtn =  findViewById(R.id.magicbtn);
        magiclock = findViewById(R.id.magiclock);
        removewallpaper =  findViewById(R.id.removewallpaper);

        removewallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                GoogleAds.getInstance().showCounterInterstitialAd(Rabada_AppLauncher.this, new CustomAdsListener() {

                    @Override
                    public void onFinish() {
                        // A fresh service object is created only to call removeWallPaper with this
                        // activity as the context.
                        Rabada_BorderlightWallpaperService service = new Rabada_BorderlightWallpaperService();
                        service.removeWallPaper(Rabada_AppLauncher.this);
                        // The lock screen service is stopped only when running, and ISLOCK is
                        // cleared first so the stored lock state matches the stopped service.
                        if (isMyServiceRunning(Rabada_LockscreenService.class)) {
                            Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", false);
                            Intent intent = new Intent(Rabada_AppLauncher.this, Rabada_LockscreenService.class);
                            stopService(intent);
                        }
                        // This toast shows whether or not the lock screen service was running.
                        Toast.makeText(Rabada_AppLauncher.this, "Wallpaper changed to default", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });


        mVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAds.getInstance().showCounterInterstitialAd(Rabada_AppLauncher.this, new CustomAdsListener() {

                    @Override
                    public void onFinish() {
                        // openBorderLightSettings sets enablenotch to false before opening the
                        // same settings class family in border-light mode.
                        openBorderLightSettings();
                    }
                });


            }
        });

        magicbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                GoogleAds.getInstance().showCounterInterstitialAd(Rabada_AppLauncher.this, new CustomAdsListener() {

                    @Override
                    public void onFinish() {
                        startActivity(new Intent(Rabada_AppLauncher.this, Rabada_VideoLiveWallpaperSettings.class));
                    }
                });

            }
        });
        magiclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                GoogleAds.getInstance().showCounterInterstitialAd(Rabada_AppLauncher.this, new CustomAdsListener() {

                    @Override
                    public void onFinish() {
                        startActivity(new Intent(Rabada_AppLauncher.this, Rabada_LightingActivity.class));
                    }
                });


            }
        });

    }

    /**
     * Scans the running services and matches on the fully qualified class name. It returns false
     * when nothing matches, including on an empty list. Example: Rabada_LockscreenService matches
     * only an entry named com.example.lockscreen.Rabada_LockscreenService.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    Rabada_SessionManager sessionManager;

    /**
     * The dialog title and target component for deviceCheck, assigned by the matching branch
     * before the dialog shows.
     */
    String TITLE, PACKAGE_NAME, PACKAGE_ACITIVITY;

    /**
     * Chooses a vendor auto-start settings screen by manufacturer, then by brand. A match gets a
     * dialog whose Allow button opens that screen. Every branch, including no match, stores
     * auto-start as done.
     */
    public void deviceCheck() {
        String manufacturer = android.os.Build.MANUFACTURER;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TITLE);
        builder.setMessage("This devices require additional auto start permission to work properly.");
        // The listener reads PACKAGE_NAME and PACKAGE_ACITIVITY only when tapped, which is after
        // the branch below has assigned them.
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the component is missing or startActivity throws, the exception is dropped
                // and the toast after it is skipped.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                    startActivity(intent);
                    Toast.makeText(Rabada_AppLauncher.this, "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });

        // Comparisons ignore case, and the first match wins.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            sessionManager.setAutoStart(true);
            // The title is set again because the builder was titled with TITLE before this branch
            // assigned it.
            builder.setTitle(TITLE);
            builder.show();
        } else if (android.os.Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (android.os.Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else if (android.os.Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            sessionManager.setAutoStart(true);
            builder.setTitle(TITLE);
            builder.show();
        } else {
            // Devices with no match still mark auto-start as done, so later launches skip
            // deviceCheck.
            sessionManager.setAutoStart(true);
        }
    }

    public void openBorderLightSettings() {
        // This is the border-light counterpart of the notch path, which writes true to the same
        // key.
        preferences.edit().putBoolean(getPackageName() + ".enablenotch", false).apply();
        Intent intent = new Intent(this, Rabada_SettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {

        super.onPause();
    }


    /**
     * Returns false at the first permission not granted. Below M, or when the context or array is
     * null, it returns true without checking. Example: with INTERNET granted and READ_PHONE_STATE
     * denied, the loop returns false at READ_PHONE_STATE.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish removes this screen, so the exit screen becomes the top of the back stack.
        startActivity(new Intent(Rabada_AppLauncher.this, Rabada_ExitActivity.class));
        finish();

    }

    /**
     * goToMain checks this list and passes it to the request as one set.
     */
    String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.SET_WALLPAPER,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_TASKS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,

    };

    private void goToMain() {
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);

        }
    }

    public void setPref() {
        // Writes isDone as true to the consentpreff file; isConsentDone reads the same key and
        // defaults to false.
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    public boolean isConsentDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDone", false);
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks only at the active network; null means no network, so the result is false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // Caches the screen width and height in pixels.
    private void cacheScreenSize() {
        // Taken from display metrics, which can differ from the real size that
        // Rabada_ScreenDisplay.getScreenSize reports.
        widths = getResources().getDisplayMetrics().widthPixels;
        heights = getResources().getDisplayMetrics().heightPixels;

    }


    /**
     * Builds a standard banner from the ads_bnr unit id, loads it, and adds it to Ad_Layout. The
     * container becomes visible when the ad loads and gone when it fails, so an empty slot takes
     * no space.
     */
    public void Banner(final RelativeLayout Ad_Layout, Context context) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ads_bnr));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Ad_Layout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Ad_Layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Ad_Layout.setVisibility(View.GONE);
            }
        });
    }


}

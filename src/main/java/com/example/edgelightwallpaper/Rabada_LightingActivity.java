/*
 * Lets the user configure edge lighting: opacity, speed, corner radius, thickness, duration, one
 * or two colors, galaxy or flashing style, and the master, call and notification toggles. onCreate
 * loads every control from Rabada_AppPrefrences and from the small "enable" and "enablen"
 * SharedPreferences files, then attaches listeners that write changes back. Style, color and
 * switch changes also broadcast ACTION_CHANGE_EDGE_TOOLS through changeToolService; seek bars only
 * save. The call and notification toggles need the master switch on and notification listener
 * access. When access is missing, the settings screen opens, and onActivityResult uses the
 * isNotication flag to decide which toggle the result belongs to.
 */
package com.example.edgelightwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import com.example.Utils.Rabada_AppConstant;
import com.example.Utils.Rabada_AppPrefrences;
import com.example.lockscreen.Rabada_DatabaseHelper;
import com.example.lockscreen.Rabada_Lockscreen;
import com.example.lockscreen.Rabada_SharedPreferencesUtil;

import vocsy.ads.GoogleAds;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Rabada_LightingActivity extends Activity {


    private RadioGroup rg;
    private RadioButton rb_galaxy;
    private RadioButton rb_flashing;
    private CardView img_MixColorLighting;
    private CardView img_singleColorLighting;
    private SeekBar seekBarLightingOpecity;
    private SeekBar seekBarSpeed;
    private SeekBar seekBarLightingRadious;
    private SeekBar seekBarThickness;
    private SeekBar seekBarDuration;
    private ImageView show_notification;
    private RadioGroup radioGroup;
    Rabada_AppPrefrences appPrefrences;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public ToggleButton switchEnableCall;
    public ToggleButton switchEnableNotification;
    LinearLayout layout_callEnable;
    LinearLayout layoutEnableLighting;
    /**
     * Opacity runs from minOpacity to maxOpacity (20 to 255). The bar shows alpha minus 20, so its
     * maximum is 235.
     */
    private int maxOpacity = 255;
    private int minOpacity = 20;
    public ToggleButton switchMixColor;
    public ToggleButton switchEnable;
    LinearLayout layout_notification;
    TextView selectedAppsCount;

    LinearLayout layout_color2;
    public Rabada_LightingActivity colorContext;
    public Context context;
    /**
     * Request code for the overlay permission screen, matched in onActivityResult.
     */
    int OVERLAY_REQUEST_CODE = 101;
    ImageView bck, btnset;


    /**
     * Set true by notificationSwitch and false by callSwitch. It picks which toggle receives the
     * NOTIFICATION_ACCESS_CODE result.
     */
    boolean isNotication = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lighting);

        // Loads a banner ad into the nativeLay container through the GoogleAds helper.
        GoogleAds.getInstance().admobBanner(this,findViewById(R.id.nativeLay));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        colorContext = this;
        appPrefrences = new Rabada_AppPrefrences(context);
        Rabada_DatabaseHelper db = new Rabada_DatabaseHelper(colorContext);
        rg = findViewById(R.id.rg);
        rb_galaxy = findViewById(R.id.rb_galaxy);
        rb_flashing = findViewById(R.id.rb_flashing);

        btnset = findViewById(R.id.btnset);
        selectedAppsCount = findViewById(R.id.selectedAppsCount);

        bck = findViewById(R.id.bck1);

        // Shows the number of checked apps from the database; for example, 3 gives "(3 apps
        // selected)".
        selectedAppsCount.setText("(" + (db.findCheckedCount()) + " apps selected)");
        seekBarDuration = findViewById(R.id.seekBarDuration);
        seekBarLightingOpecity = findViewById(R.id.seekBarLightingOpecity);
        seekBarLightingRadious = findViewById(R.id.seekBarLightingRadious);
        // Corner radius is limited to 0–20.
        seekBarLightingRadious.setMax(20);
        seekBarSpeed = findViewById(R.id.seekBarSpeed);
        seekBarThickness = findViewById(R.id.seekBarThickness);
        radioGroup = findViewById(R.id.rg);

        switchMixColor = findViewById(R.id.switchMixEnable);
        switchEnable = findViewById(R.id.switchEnable);

        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", true);
                // The ISLOCK flag is written before the lockscreen service starts, so the service
                // can already read it as true.
                Rabada_Lockscreen.getInstance(Rabada_LightingActivity.this).startLockscreenService();
            }
        });


        switchEnableCall = findViewById(R.id.switchEnableCall);

        // Restored before any listener is attached at the end of onCreate, so this setChecked
        // saves nothing and opens no settings.
        switchEnableCall.setChecked(getSharedPreferences("enable", MODE_PRIVATE).getBoolean("enable", false));

        switchEnableNotification = findViewById(R.id.switchEnableNotification);

        switchEnableNotification.setChecked(getSharedPreferences("enablen", MODE_PRIVATE).getBoolean("enablen", false));

        layout_notification = findViewById(R.id.layout_notification);
        rb_galaxy = findViewById(R.id.rb_galaxy);
        rb_flashing = findViewById(R.id.rb_flashing);
        layout_color2 = findViewById(R.id.layout_color2);
        layoutEnableLighting = findViewById(R.id.layout_lighting_enable);
        layout_callEnable = findViewById(R.id.layout_callEnable);
        img_MixColorLighting = findViewById(R.id.img_MixColorLighting);
        img_singleColorLighting = findViewById(R.id.img_singleColorLighting);
        show_notification = findViewById(R.id.show_notification);




        // Maximums: opacity 235 (255 − 20), duration 10000 and speed 2000.
        seekBarLightingOpecity.setMax(maxOpacity - minOpacity);
        seekBarDuration.setMax(10000);
        seekBarSpeed.setMax(2000);
        // The second color row starts hidden; the checks below reveal it only for galaxy style
        // with mixing on.
        layout_color2.setVisibility(View.GONE);
        img_MixColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color2());
        img_singleColorLighting.setCardBackgroundColor(appPrefrences.key_edge_color1());
        // Stored alpha is shifted down by minOpacity; for example, alpha 120 shows as progress
        // 100.
        seekBarLightingOpecity.setProgress(appPrefrences.key_current_edge_alpha_color() - minOpacity);
        seekBarLightingRadious.setProgress(appPrefrences.key_edge_radius_round());
        seekBarSpeed.setProgress(Rabada_AppPrefrences.key_current_edge_speed(context));
        seekBarThickness.setProgress(appPrefrences.key_current_edge_thick());
        seekBarDuration.setProgress(appPrefrences.key_edge_duration());
        // These switches are set before their listeners exist, so loading neither writes
        // preferences nor broadcasts.
        switchEnable.setChecked(appPrefrences.edge_switch_enable());
        switchMixColor.setChecked(appPrefrences.key_edge_mix_color());


        switchEnableNotification.setChecked(getSharedPreferences("enablen", MODE_PRIVATE).getBoolean("enablen", false));

        // Stored type 1 selects galaxy; any other value selects flashing.
        if (appPrefrences.key_current_edge_lighting_type() == 1) {
            rb_galaxy.setChecked(true);
            layout_color2.setVisibility(View.VISIBLE);
        } else {
            rb_flashing.setChecked(true);
        }


        // Combined with the branch above, the second color row ends up visible only when mixing is
        // on and galaxy is checked.
        if (!appPrefrences.key_edge_mix_color()) {
            layout_color2.setVisibility(View.GONE);
        } else {
            if (rb_galaxy.isChecked()) {
                layout_color2.setVisibility(View.VISIBLE);
            }

        }


        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        switchMixColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice first, then shows the second color only for galaxy style, then
                // tells the lighting to refresh.
                appPrefrences.set_key_edge_mix_color(isChecked);
                if (!isChecked) {
                    layout_color2.setVisibility(View.GONE);
                } else {
                    if (rb_galaxy.isChecked()) {
                        layout_color2.setVisibility(View.VISIBLE);
                    } else {
                        layout_color2.setVisibility(View.GONE);
                    }
                }
                changeToolService();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Galaxy is stored as 1 and flashing as 0; the second color row follows the same
                // mix-and-galaxy rule.
                appPrefrences.set_key_current_edge_lighting_type(checkedId == R.id.rb_galaxy ? 1 : 0);
                layout_color2.setVisibility(switchMixColor.isChecked() && checkedId == R.id.rb_galaxy ? View.VISIBLE : View.GONE);
                changeToolService();
            }
        });

        // Turning the master switch off also unchecks the call and notification toggles, and their
        // listeners then store false. Turning it on stores the screen flag only below API 23 or
        // when overlay permission is already granted; otherwise the permission screen opens.
        switchEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appPrefrences.set_edge_switch_enable(isChecked);
                if (!isChecked) {
                    switchEnableCall.setChecked(false);
                    switchEnableNotification.setChecked(false);
                    changeToolService();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {



                        appPrefrences.set_edge_switch_enableScreen(true);
                        changeToolService();
                    } else if (Settings.canDrawOverlays(context)) {

                        appPrefrences.set_edge_switch_enableScreen(true);
                        changeToolService();
                    } else {
                        // Opens the overlay permission screen for this package. The master switch
                        // stays checked, and the result is handled under OVERLAY_REQUEST_CODE in
                        // onActivityResult.
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), OVERLAY_REQUEST_CODE);
                    }
                }
            }
        });

        switchEnableNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tapped state is saved before notificationSwitch runs. If that method then
                // unchecks the toggle, this listener fires again with false and overwrites it.
                getSharedPreferences("enablen", MODE_PRIVATE).edit().putBoolean("enablen", isChecked).commit();

                switch (buttonView.getId()) {
                    case R.id.switchEnableCall:
                        callSwitch(isChecked);
                        break;
                    case R.id.switchEnableNotification:
                        Log.i("onCheckedChanged", "onCheckedChanged: aaaaaa");
                        notificationSwitch(isChecked);
                        break;
                }

                // The notification options follow the toggle as notificationSwitch left it.
                if(buttonView.isChecked()){
                    layout_notification.setVisibility(View.VISIBLE);
                }else{
                    layout_notification.setVisibility(View.GONE);
                }
            }
        });

        // Attached only after the saved state was applied at startup, so restoring it triggered no
        // callSwitch.
        switchEnableCall.setOnCheckedChangeListener(onCheckedChangeListener);

        layout_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        img_singleColorLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at blue rather than the saved color. OK stores the result as
                // the first edge color and broadcasts; cancel leaves everything unchanged.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(Rabada_LightingActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        img_singleColorLighting.setCardBackgroundColor(color);
                        appPrefrences.set_key_edge_color1(color);
                        changeToolService();
                    }

                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

                    }

                });
                dialog.show();
            }
        });
        img_MixColorLighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the first color, but it stores the second color that galaxy style
                // with mixing uses.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(Rabada_LightingActivity.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        img_MixColorLighting.setCardBackgroundColor(color);
                        appPrefrences.set_key_edge_color2(color);
                        changeToolService();
                    }

                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

                    }

                });
                dialog.show();
            }
        });

        // Progress is saved only on release, so each drag writes one value, read from the bar
        // being released.
        seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progress = seekBar.getProgress();
                Log.d("onStopTrackingTouch : ", "onStopTrackingTouch: " + progress);
                // Radius, speed, thickness and duration are stored as raw progress; only opacity
                // is shifted. No broadcast is sent from here.
                switch (seekBar.getId()) {
                    case R.id.seekBarLightingRadious:
                        appPrefrences.set_key_edge_radius_round(progress);
                        break;
                    case R.id.seekBarLightingOpecity:
                        Log.d("seekBarLightingOpecit: ", "seekBarLightingOpecity: " + progress);
                        // the opacity bar starts at minOpacity
                        appPrefrences.set_key_edge_opacity(progress + minOpacity);
                        break;
                    case R.id.seekBarSpeed:
                        appPrefrences.set_key_current_edge_speed(progress);
                        break;
                    case R.id.seekBarThickness:
                        appPrefrences.set_key_current_edge_thick(progress);
                        break;
                    case R.id.seekBarDuration:
                        appPrefrences.set_key_edge_duration(progress);
                        break;
                }
            }
        };

        // One listener instance serves all five bars, and onStopTrackingTouch tells them apart by
        // view id.
        seekBarLightingOpecity.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarLightingRadious.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarDuration.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarSpeed.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBarThickness.setOnSeekBarChangeListener(seekBarChangeListener);


    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate attaches it to
     * the call toggle. It saves the tapped state in the "enable" file, then routes the call toggle
     * to callSwitch.
     */
    final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            getSharedPreferences("enable", MODE_PRIVATE).edit().putBoolean("enable", isChecked).commit();

            switch (buttonView.getId()) {
                case R.id.switchEnableCall:
                    callSwitch(isChecked);
                    break;
                case R.id.switchEnableNotification:
                    Log.i("onCheckedChanged", "onCheckedChanged: aaaaaa");
                    notificationSwitch(isChecked);
                    break;

            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If access is still missing after this request, both toggles are unchecked and both
        // stored flags are cleared.
        if (requestCode == Rabada_AppConstant.NOTIFICATION_ACCESS_CODE1) {

            if (!Rabada_AppConstant.checkNotificationAccess(Rabada_LightingActivity.this)) {
                switchEnableNotification.setChecked(false);
                switchEnableCall.setChecked(false);
                appPrefrences.set_edge_switch_enableCall(false);
                appPrefrences.set_edge_switch_enableNotification(false);
            }
        }

        // Routed by isNotication, which the last callSwitch or notificationSwitch call set before
        // the settings screen opened.
        if (requestCode == Rabada_AppConstant.NOTIFICATION_ACCESS_CODE) {
            if (isNotication) {
                if (Rabada_AppConstant.checkNotificationAccess(Rabada_LightingActivity.this)) {
                    switchEnableNotification.setChecked(true);
                    notificationSwitch(true);
                } else {
                    switchEnableNotification.setChecked(false);
                    notificationSwitch(false);
                }
            } else {
                if (Rabada_AppConstant.checkNotificationAccess(Rabada_LightingActivity.this)) {
                    switchEnableCall.setChecked(true);
                    callSwitch(true);
                } else {
                    switchEnableCall.setChecked(false);
                    callSwitch(false);
                }
            }

        }


        // A result for request 563 with RESULT_OK and data updates the label from its Count extra,
        // defaulting to 0.
        if (requestCode == 563) {

            if (resultCode == RESULT_OK && data != null) {
                int countValue = data.getIntExtra("Count", 0);

                selectedAppsCount.setText("(" + countValue + " apps selected)");
            }


        }

        // canDrawOverlays only exists from API 23, so the check is limited to those versions.
        // Unchecking the switch runs its listener, which turns off both toggles and broadcasts.
        if (requestCode == OVERLAY_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(context)) {
                switchEnable.setChecked(false);

            } else {
                changeToolService();
                switchEnable.setChecked(true);
            }
        }
    }

    /**
     * Sets isNotication first so a later 501 result is routed to the notification toggle. With the
     * master switch off the toggle is forced back off. Without notification access the access
     * settings open, and their 501 result stores or clears the toggle.
     */
    private void notificationSwitch(boolean isChecked) {
        isNotication = true;

        if (!isChecked) {
            layout_notification.setVisibility(View.GONE);

            appPrefrences.set_edge_switch_enableNotification(false);
        } else {

            if (!appPrefrences.edge_switch_enable()) {
                layout_notification.setVisibility(View.GONE);
                switchEnableNotification.setChecked(false);
            } else {
                if (Rabada_AppConstant.checkNotificationAccess(Rabada_LightingActivity.this)) {
                    layout_notification.setVisibility(View.VISIBLE);
                    appPrefrences.set_edge_switch_enableNotification(true);

                } else {
                    openNotificationAccess();
                }
            }
        }
    }

    /**
     * Sets isNotication false so a pending access result goes to the call toggle. With the master
     * switch off, the toggle is forced back off, and its listener then stores false. With access,
     * it stores true; otherwise it opens the access settings.
     */
    private void callSwitch(boolean isChecked) {
        isNotication = false;
        Log.i("onCheckedChanged", "onCheckedChanged: switchEnableCall" + isChecked);
        if (!isChecked) {
            appPrefrences.set_edge_switch_enableCall(false);
        } else {
            if (!appPrefrences.edge_switch_enable()) {
                switchEnableCall.setChecked(false);
            } else {
                if (Rabada_AppConstant.checkNotificationAccess(Rabada_LightingActivity.this)) {
                    appPrefrences.set_edge_switch_enableCall(true);
                } else {
                    openNotificationAccess();
                }
            }
        }
    }


    /**
     * Does not call super. It returns to the launcher with CLEAR_TOP, which removes activities
     * above an existing launcher instance, then finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, Rabada_AppLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

 


    /**
     * Opens the notification listener settings; the result comes back under
     * NOTIFICATION_ACCESS_CODE.
     */
    private void openNotificationAccess() {
        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), Rabada_AppConstant.NOTIFICATION_ACCESS_CODE);
    }

    /**
     * The broadcast carries no extras and is limited to this package. New values reach receivers
     * only through the preferences written before each call.
     */
    private void changeToolService() {
        sendBroadcast(new Intent(Rabada_AppConstant.ACTION_CHANGE_EDGE_TOOLS).setPackage(getPackageName()));
    }


}

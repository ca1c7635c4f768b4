package com.example.edgelightwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A preview of the edge lighting and a button that opens the system's live wallpaper chooser for
 * the border wallpaper. The launcher's notch flag decides whether the notch is drawn.
 */
public class Rabada_SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(new Rabada_EdgeLightingView(this));
        Button set = new Button(this);
        set.setText("Set Wallpaper");
        set.setOnClickListener(v -> startActivity(liveWallpaperChooser(this, Rabada_BorderlightWallpaperService.class)));
        root.addView(set, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    static Intent liveWallpaperChooser(Activity activity, Class<?> service) {
        return new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, service));
    }
}

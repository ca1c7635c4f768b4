package com.example.edgelightwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A grid of the app's raw videos; tapping one sets it as the video live wallpaper. */
public class Rabada_List_Video_Activity extends Activity {
    static final String KEY_VIDEO = "video";
    /** setTappedVideoAsWallpaper() is static, so it acts through the screen on show. */
    private static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        List<String> fileNames = new ArrayList<>();
        for (Field field : R.raw.class.getFields()) {
            fileNames.add(field.getName());
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        grid.setAdapter(new Rabada_GalleryAdapter(this, fileNames));
        setContentView(grid);
    }

    public static void setTappedVideoAsWallpaper() {
        activity.getSharedPreferences(activity.getPackageName(), MODE_PRIVATE).edit()
                .putString(KEY_VIDEO, Rabada_GalleryAdapter.tappedVideoName).apply();
        activity.startActivity(Rabada_SettingActivity.liveWallpaperChooser(activity, Rabada_VideoLiveWallpaperService.class));
    }
}

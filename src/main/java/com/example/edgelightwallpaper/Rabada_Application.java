/*
 * Initialises the static lockscreen preferences first, so later readers find them set, then starts
 * the app-open ad manager.
 */
package com.example.edgelightwallpaper;

import android.app.Application;

import com.example.lockscreen.Rabada_SharedPreferencesUtil;

public class Rabada_Application extends Application {
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Rabada_SharedPreferencesUtil.init(this);
        appOpenManager = new AppOpenManager(this);
    }
}

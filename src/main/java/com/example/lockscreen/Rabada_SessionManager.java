/*
 * Persists one boolean in its own private preferences file; getAutoStart returns false until
 * setAutoStart has stored a value.
 */
package com.example.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers whether the auto-start prompt has been dealt with. */
public class Rabada_SessionManager {
    private final SharedPreferences prefs;

    public Rabada_SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public boolean getAutoStart() {
        return prefs.getBoolean("auto_start", false);
    }

    public void setAutoStart(boolean autoStart) {
        prefs.edit().putBoolean("auto_start", autoStart).apply();
    }
}

/*
 * Stores and reads each edge lighting setting as one key in a private preferences file. Each
 * getter returns a fixed default until its setter has written the key. Readers such as the
 * lighting view build an instance and read every value in one load. Setters write through apply(),
 * which updates the in-memory values at once and saves to disk in the background, so a read right
 * after a set already sees the new value.
 */
package com.example.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The edge lighting settings, all in one preferences file. The opacity is one stored value, written
 * by set_key_edge_opacity and read by key_current_edge_alpha_color.
 */
public class Rabada_AppPrefrences {
    private static final String FILE = "edge_lighting";
    private final SharedPreferences prefs;

    public Rabada_AppPrefrences(Context context) {
        // All instances opened on the same file name share one underlying preferences object
        // within the process, so a value set through one instance is visible through any other.
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public int key_edge_color1() {
        return prefs.getInt("color1", Color.CYAN);
    }

    public void set_key_edge_color1(int color) {
        prefs.edit().putInt("color1", color).apply();
    }

    public int key_edge_color2() {
        return prefs.getInt("color2", Color.MAGENTA);
    }

    public void set_key_edge_color2(int color) {
        prefs.edit().putInt("color2", color).apply();
    }

    public boolean key_edge_mix_color() {
        return prefs.getBoolean("mix_color", false);
    }

    public void set_key_edge_mix_color(boolean mix) {
        prefs.edit().putBoolean("mix_color", mix).apply();
    }

    public int key_current_edge_alpha_color() {
        // The default of 255 is fully opaque on the 0 to 255 alpha scale that the lighting view
        // passes to Paint.setAlpha.
        return prefs.getInt("opacity", 255);
    }

    public void set_key_edge_opacity(int opacity) {
        prefs.edit().putInt("opacity", opacity).apply();
    }

    public int key_edge_radius_round() {
        return prefs.getInt("radius", 10);
    }

    public void set_key_edge_radius_round(int radius) {
        prefs.edit().putInt("radius", radius).apply();
    }

    /** From 0 to 2000; higher is faster. */
    public static int key_current_edge_speed(Context context) {
        // Static so it can be read with only a Context; it opens the same file by name and so sees
        // what set_key_current_edge_speed wrote. The lighting view turns it into a period of 3000
        // minus this value, so the default 1000 gives a 2000 ms cycle and 2000 gives 1000 ms.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("speed", 1000);
    }

    public void set_key_current_edge_speed(int speed) {
        prefs.edit().putInt("speed", speed).apply();
    }

    public int key_current_edge_thick() {
        return prefs.getInt("thick", 20);
    }

    public void set_key_current_edge_thick(int thick) {
        prefs.edit().putInt("thick", thick).apply();
    }

    /** How long an incoming call or notification lights the edges, in milliseconds. */
    public int key_edge_duration() {
        return prefs.getInt("duration", 5000);
    }

    public void set_key_edge_duration(int duration) {
        prefs.edit().putInt("duration", duration).apply();
    }

    /** 1 is galaxy, 0 flashing. */
    public int key_current_edge_lighting_type() {
        // The lighting view draws galaxy only for exactly 1; any other stored value is drawn as
        // flashing.
        return prefs.getInt("type", 1);
    }

    public void set_key_current_edge_lighting_type(int type) {
        prefs.edit().putInt("type", type).apply();
    }

    public boolean edge_switch_enable() {
        return prefs.getBoolean("enable", false);
    }

    public void set_edge_switch_enable(boolean enable) {
        prefs.edit().putBoolean("enable", enable).apply();
    }

    public void set_edge_switch_enableScreen(boolean enable) {
        prefs.edit().putBoolean("enable_screen", enable).apply();
    }

    public boolean edge_switch_enableCall() {
        return prefs.getBoolean("enable_call", false);
    }

    public void set_edge_switch_enableCall(boolean enable) {
        prefs.edit().putBoolean("enable_call", enable).apply();
    }

    public boolean edge_switch_enableNotification() {
        return prefs.getBoolean("enable_notification", false);
    }

    public void set_edge_switch_enableNotification(boolean enable) {
        prefs.edit().putBoolean("enable_notification", enable).apply();
    }
}

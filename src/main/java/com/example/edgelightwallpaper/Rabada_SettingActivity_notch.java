package com.example.edgelightwallpaper;

/** The same screen; the launcher has set the notch flag before opening it. */
public class Rabada_SettingActivity_notch extends Rabada_SettingActivity {
}

package com.example.edgelightwallpaper;

/** The same screen as Rabada_List_Video_Activity, as the launcher opens it. */
public class Rabada_VideoLiveWallpaperSettings extends Rabada_List_Video_Activity {
}

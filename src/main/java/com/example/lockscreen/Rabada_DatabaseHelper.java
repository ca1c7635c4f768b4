/*
 * Keeps one row per app package in a version-1 SQLite table and counts the rows marked as chosen.
 */
package com.example.lockscreen;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The apps whose notifications light the edges; checked = 1 marks a chosen one. */
public class Rabada_DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_APPS = "apps";

    public Rabada_DatabaseHelper(Context context) {
        super(context, "apps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // package is the primary key, so each app has at most one row; checked starts at 0.
        db.execSQL("CREATE TABLE " + TABLE_APPS + " (package TEXT PRIMARY KEY, checked INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int findCheckedCount() {
        // The 1 is bound as a selection argument rather than written into the query text.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_APPS, "checked = ?", new String[]{"1"});
    }
}

/*
 * Reads saved equalizer presets from an SQLite table and returns them as PresetItem objects. The
 * first open of a new database file runs onCreate, which builds the six-column Equalizer table.
 * getPresets then opens a readable database and turns every row into a PresetItem, in rowid order.
 * The caller picks the file name and version through the constructor.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.equalizer.PresetItem;

/** The equalizer's preset store: table "Equalizer" (name, slide1..slide5), one row a saved preset. */
public final class PresetDatabase extends SQLiteOpenHelper {
    public PresetDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Equalizer (name TEXT, slide1 INTEGER, slide2 INTEGER, slide3 INTEGER, slide4 INTEGER, slide5 INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public ArrayList<PresetItem> getPresets() {
        ArrayList<PresetItem> presets = new ArrayList<>();
        // Columns are requested in this order so that indexes 0..5 in the loop map to name and
        // slide1..slide5. The try block closes the cursor, and an empty table yields an empty
        // list.
        try (Cursor c = getReadableDatabase().query("Equalizer",
                new String[] {"name", "slide1", "slide2", "slide3", "slide4", "slide5"}, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                presets.add(new PresetItem(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5)));
            }
        }
        return presets;
    }
}

/*
 * Opens the legacy SQLite file without creating any tables. When the stored schema version is
 * lower than the requested one, it runs the Realm migration and logs how long it took.
 */
package com.elvoto.pillorganizer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MigrationDbHelper extends SQLiteOpenHelper {

    private Context context;

    public MigrationDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Left empty, so a fresh install gets a file with no tables, and the migrator's first query
     * fails with SQLiteException.
     */
    @Override
    public void onCreate(SQLiteDatabase dbStructure) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase dbStructure, int oldVersion, int newVersion) {
        long start = System.currentTimeMillis();
        new LegacyDatabaseMigrator(context).migrateIfNeeded();
        Log.d("Realm migration", "Migration time: " + String.valueOf(System.currentTimeMillis() - start) + "millis");
    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws when the requested version
     * is lower than the stored one.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

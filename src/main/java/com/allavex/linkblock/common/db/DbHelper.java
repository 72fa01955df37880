/*
 * Opens the SQLite file data.db at version 1. On first open it creates the one table, t_loan_js,
 * which stores JS config strings per site.
 */
package com.allavex.linkblock.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "data.db";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per site code, URL and version. IF NOT EXISTS
        // makes running this again harmless.
        String sqlCreateTableString = "CREATE TABLE IF NOT EXISTS t_loan_js (" +
                "siteCode TEXT(20) NOT NULL," +
                "siteUrl TEXT NOT NULL," +
                "version INTEGER NOT NULL," +
                "formControlConfigList TEXT NOT NULL," +
                "submitControlConfig TEXT NOT NULL," +
                "createdTime LONG NOT NULL," +
                "PRIMARY KEY(siteCode, siteUrl, version));";
        db.execSQL(sqlCreateTableString);
    }

    /**
     * This is empty, so raising DATABASE_VERSION would run it and leave the schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}

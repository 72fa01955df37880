package com.allavex.linkblock.common.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allavex.linkblock.common.db.DbHelper;
import com.allavex.linkblock.ui.base.ApplicationContext;

/**
 * Every dao shares one DbHelper, opened on first use.
 */
public class BaseDao {

    private static DbHelper sDbHelper;

    protected static synchronized SQLiteDatabase getDatabase() {
        if (sDbHelper == null) {
            sDbHelper = new DbHelper(ApplicationContext.getContext());
        }
        return sDbHelper.getWritableDatabase();
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    protected long insert(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * Returns the number of rows changed.
     */
    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDatabase().update(table, values, whereClause, whereArgs);
    }

    protected Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                           String groupBy, String having, String orderBy) {
        return getDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}

/*
 * Reads and writes t_loan_js rows through a single instance, using the query, insert, update and
 * closeCursor helpers inherited from BaseDao. Every lookup and update matches a row by the key
 * triple of site code, site URL and version taken from the given LoanJs. Only the other fields are
 * written or read back. LoanJsService chooses between update and insert by calling isExist first.
 */
package com.allavex.linkblock.common.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.allavex.linkblock.common.db.column.LoanJsColumn;
import com.allavex.linkblock.common.db.model.LoanJs;

public class LoanJsDao extends BaseDao {

    /**
     * Created eagerly when the class loads. The private constructor keeps this as the only
     * instance.
     */
    private static LoanJsDao INSTANCE = new LoanJsDao();

    public static final String TAG = "LoanJsDao";

    private LoanJsDao() {
    }

    public static LoanJsDao getInstance() {
        return INSTANCE;
    }

    /**
     * Writes all six table columns, key included. A row that already has the same key breaks the
     * primary key, which is why callers check isExist first.
     */
    public boolean insert(LoanJs loanJs) {
        ContentValues cv = new ContentValues();
        cv.put(LoanJsColumn.SITE_CODE, loanJs.getSiteCode());
        cv.put(LoanJsColumn.SITE_URL, loanJs.getSiteUrl());
        cv.put(LoanJsColumn.VERSION, loanJs.getVersion());
        cv.put(LoanJsColumn.FORM_CONTROL_CONFIG_LIST, loanJs.getFormControlConfigList());
        cv.put(LoanJsColumn.SUBMIT_CONTROL_CONFIG, loanJs.getSubmitControlConfig());
        cv.put(LoanJsColumn.CREATED_TIME, loanJs.getCreatedTime());

        // Only a positive result counts as success.
        return insert(LoanJsColumn.TABLE_NAME, null, cv) > 0;
    }

    /**
     * Changes only the three non-key columns. The key fields of loanJs pick the row and stay as
     * they are.
     */
    public boolean update(LoanJs loanJs) {
        ContentValues cv = new ContentValues();
        cv.put(LoanJsColumn.FORM_CONTROL_CONFIG_LIST, loanJs.getFormControlConfigList());
        cv.put(LoanJsColumn.SUBMIT_CONTROL_CONFIG, loanJs.getSubmitControlConfig());
        cv.put(LoanJsColumn.CREATED_TIME, loanJs.getCreatedTime());

        String whereClause = LoanJsColumn.SITE_CODE + " =? and " + LoanJsColumn.SITE_URL +" =? and " + LoanJsColumn.VERSION +" =?";
        // The version is passed as text. Because the column has INTEGER affinity, SQLite compares
        // "1" as the number 1.
        String[] whereArgs = {loanJs.getSiteCode(), loanJs.getSiteUrl(), String.valueOf(loanJs.getVersion())};

        // The key is the primary key, so at most one row matches. True means that row was found
        // and changed.
        return update(LoanJsColumn.TABLE_NAME, cv, whereClause, whereArgs) > 0;
    }

    /**
     * Selects just one column, since only the presence of a row matters.
     */
    public boolean isExist(LoanJs loanJs) {
        String[] columns = {
                LoanJsColumn.CREATED_TIME
        };

        String selection = LoanJsColumn.SITE_CODE + "= ? and " + LoanJsColumn.SITE_URL + "= ? and " + LoanJsColumn.VERSION + "= ?";
        String[] selectionArgs = {loanJs.getSiteCode(), loanJs.getSiteUrl(), String.valueOf(loanJs.getVersion())};

        Cursor cursor = query(LoanJsColumn.TABLE_NAME, columns, selection, selectionArgs, null,null, null);
        // The finally block closes the cursor even though the return happens inside the try.
        try {
            return cursor.moveToNext();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Uses loanJs only for its key. Returns a new object built from the stored row, or null when
     * no row matches.
     */
    public LoanJs query(LoanJs loanJs) {
        LoanJs targetJs = null;
        String[] columns = {
                LoanJsColumn.SITE_CODE,
                LoanJsColumn.SITE_URL,
                LoanJsColumn.VERSION,
                LoanJsColumn.SUBMIT_CONTROL_CONFIG,
                LoanJsColumn.FORM_CONTROL_CONFIG_LIST,
                LoanJsColumn.CREATED_TIME
        };

        String selection = LoanJsColumn.SITE_CODE + "= ? and " + LoanJsColumn.SITE_URL + " = ? and " + LoanJsColumn.VERSION + "= ?";
        String[] selectionArgs = {loanJs.getSiteCode(), loanJs.getSiteUrl(), String.valueOf(loanJs.getVersion())};

        Cursor cursor = query(LoanJsColumn.TABLE_NAME, columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToNext()) {
                targetJs = extractLoanJs(cursor);
            }
        } finally  {
            closeCursor(cursor);
        }
        return targetJs;
    }

    /**
     * Columns are looked up by name, so their order in the select list does not matter. Each name
     * read here must be in that list, or getColumnIndex has nothing to find. userId is never set
     * and stays null.
     */
    private LoanJs extractLoanJs(Cursor cursor) {
        LoanJs loanJs = new LoanJs();
        loanJs.setSiteCode(cursor.getString(cursor.getColumnIndex(LoanJsColumn.SITE_CODE)));
        loanJs.setSiteUrl(cursor.getString(cursor.getColumnIndex(LoanJsColumn.SITE_URL)));
        loanJs.setFormControlConfigList(cursor.getString(cursor.getColumnIndex(LoanJsColumn.FORM_CONTROL_CONFIG_LIST)));
        loanJs.setSubmitControlConfig(cursor.getString(cursor.getColumnIndex(LoanJsColumn.SUBMIT_CONTROL_CONFIG)));
        loanJs.setVersion(cursor.getInt(cursor.getColumnIndex(LoanJsColumn.VERSION)));
        loanJs.setCreatedTime(cursor.getLong(cursor.getColumnIndex(LoanJsColumn.CREATED_TIME)));
        return loanJs;
    }
}

/*
 * Holds the table name and column names shared by LoanJsDao and DbHelper's schema.
 */
package com.allavex.linkblock.common.db.column;

public class LoanJsColumn {
    /**
     * DbHelper's CREATE TABLE has no userId column, and LoanJsDao does not use this name.
     */
    public static final String USER_ID = "userId";
    public static final String SITE_CODE = "siteCode";
    public static final String SITE_URL = "siteUrl";
    public static final String VERSION = "version";
    public static final String FORM_CONTROL_CONFIG_LIST = "formControlConfigList";
    public static final String SUBMIT_CONTROL_CONFIG = "submitControlConfig";
    public static final String CREATED_TIME = "createdTime";

    public static final String TABLE_NAME = "t_loan_js";
}

/*
 * Holds the connectivity broadcast action and three string labels for the connection state.
 */
package com.allavex.linkblock.common.constant;

public class Constants {

    /**
     * Matches Android's connectivity change broadcast action.
     */
    public static final String  CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String  NOT_CONNECT ="NOT_CONNECT";
    public static final String  CONNECT_TO_WIFI ="WIFI";
    public static final String  CONNECT_TO_MOBILE ="MOBILE";
}

/*
 * Holds fixed string keys for passing values. The side that stores a value and the side that reads
 * it must use the same constant.
 */
package com.allavex.linkblock.common.constant;

/**
 * 传参key
 */
public class Key {

    public static final String KEY_SCAN_RESULT = "scanResult";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_COIN_ID = "coinId";
    public static final String KEY_COIN_NAME = "coinName";
    public static final String KEY_SELECT_TYPE = "selectType";
    public static final String KEY_BALANCE = "balance";

}

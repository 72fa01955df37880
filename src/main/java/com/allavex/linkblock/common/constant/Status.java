/*
 * Holds order status codes, buy and sell flags, and status codes for deposit and withdrawal
 * records.
 */
package com.allavex.linkblock.common.constant;

/**
 * The int codes are non-final and can be reassigned at run time. The record codes are strings from
 * "1" to "4".
 */
public class Status {

    /**
     * 委托单状态
     */
    public static int STATUS_PUSH  = 0;
    public static int STATUS_CANCEL  = 1;

    /**
     * 买卖标识
     */
    public static int STATUS_ALL = -1;
    public static int STATUS_BUY = 0;
    public static int STATUS_SALE = 1;

    /**
     * 充值记录 提现记录 记录状态
     */
    public final static String STATUS_READY = "1"; // 待开始
    public final static String STATUS_ING = "2"; // 处理中
    public final static String STATUS_DONE = "3"; // 完成
    public final static String STATUS_FAIL = "4"; // 失败
}

package com.allavex.linkblock.common.modle.result.push.vo;

import android.support.annotation.Keep;

/**
 * 市场挂单
 */
@Keep
public class PushMarketVo {
    private int id;
    /**
     * Status.STATUS_PUSH (0) or STATUS_CANCEL (1) are listed; other rows are dropped by the client.
     */
    private int status;
    private double price;
    private int currency;
    private double price_cny;
    private double number;
    private double unfinished;
    /**
     * 0 shows PUSH, 1 shows 撤回
     */
    private int is_reject;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public double getPrice() {
        return price;
    }

    public int getCurrency() {
        return currency;
    }

    public double getPrice_cny() {
        return price_cny;
    }

    public double getNumber() {
        return number;
    }

    public double getUnfinished() {
        return unfinished;
    }

    public int getIs_reject() {
        return is_reject;
    }

    public String getCreate_time() {
        return create_time;
    }
}

package com.allavex.linkblock.common.modle.result.push.vo;

import android.support.annotation.Keep;

/**
 * 交易记录
 */
@Keep
public class PushTradeVo {
    private int coin_id;
    private int currency;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String create_time;
    /**
     * 0 求购, 1 卖出
     */
    private int type;
    private double complete_number;
    private double amount;
    private double price;
    private double number;
    /**
     * 0 进行中, 1 已撤销, 2 已完成
     */
    private int status;

    public int getCoin_id() {
        return coin_id;
    }

    public int getCurrency() {
        return currency;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public double getComplete_number() {
        return complete_number;
    }

    public double getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }

    public double getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }
}

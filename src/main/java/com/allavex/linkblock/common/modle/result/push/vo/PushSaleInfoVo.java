package com.allavex.linkblock.common.modle.result.push.vo;

import android.support.annotation.Keep;

/**
 * 挂单的价格和剩余可卖数量
 */
@Keep
public class PushSaleInfoVo {
    private double price;
    private double number;

    public double getPrice() {
        return price;
    }

    public double getNumber() {
        return number;
    }
}

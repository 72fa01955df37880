package com.allavex.linkblock.common.modle.vo;

import android.support.annotation.Keep;

/**
 * 充值记录
 */
@Keep
public class ChargeRecordVo {
    private double amount;
    private int currency;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
    private String hash;
    private String address;

    public double getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHash() {
        return hash;
    }

    public String getAddress() {
        return address;
    }
}

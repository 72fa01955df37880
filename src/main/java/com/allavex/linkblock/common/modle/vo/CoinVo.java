/*
 * Plain data holder for one coin's settings: id, name, an int push flag, and the withdrawal fee
 * and minimum amount. Getters and setters only.
 */
package com.allavex.linkblock.common.modle.vo;

import android.support.annotation.Keep;

/**
 * 币种Vo
 */
@Keep
public class CoinVo {

    private int id; //id
    private String coinName; //币种名
    private int isPush;//1是需要推送价格的，0是不必要的.
    private double withdrawFee;//提现手续费
    private double withdrawAmountLimit; //提现最小钱数限制

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public double getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(double withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public double getWithdrawAmountLimit() {
        return withdrawAmountLimit;
    }

    public void setWithdrawAmountLimit(double withdrawAmountLimit) {
        this.withdrawAmountLimit = withdrawAmountLimit;
    }

    /**
     * Only id, name and isPush appear; withdrawFee and withdrawAmountLimit are not printed.
     */
    @Override
    public String toString() {
        return "CoinVo{" +
                "id=" + id +
                ", coinName='" + coinName + '\'' +
                ", isPush=" + isPush +
                '}';
    }
}

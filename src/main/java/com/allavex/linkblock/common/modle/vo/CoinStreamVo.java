/*
 * Plain data holder for one coin-flow entry. It records the amount invested and the coin amount
 * received for a named item, together with user, currency and a creation time kept as text. It has
 * getters and setters only, plus a toString of all fields.
 */
package com.allavex.linkblock.common.modle.vo;

import android.support.annotation.Keep;

@Keep
public class CoinStreamVo {

    private int uid;
    private int currency;
    private String name;
    private double invested_amount;
    private double coin_amount;
    private String coin_name;
    private String create_time;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accessors expose snake_case fields under camel-case names, e.g. getInvestedAmount returns
     * invested_amount.
     */
    public double getInvestedAmount() {
        return invested_amount;
    }

    public void setInvestedAmount(double investedAmount) {
        this.invested_amount = investedAmount;
    }

    public String getCoinName() {
        return coin_name;
    }

    public void setCoinName(String coinName) {
        this.coin_name = coinName;
    }

    public double getCoinAmount() {
        return coin_amount;
    }

    public void setCoinAmount(double coinAmount) {
        this.coin_amount = coinAmount;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String createTime) {
        this.create_time = createTime;
    }

    /**
     * Prints all seven fields under their snake_case names.
     */
    @Override
    public String toString() {
        return "CoinStreamVo{" +
                "uid=" + uid +
                ", currency=" + currency +
                ", name='" + name + '\'' +
                ", invested_amount=" + invested_amount +
                ", coin_amount=" + coin_amount +
                ", coin_name='" + coin_name + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}

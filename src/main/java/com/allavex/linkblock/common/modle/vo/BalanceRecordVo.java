/*
 * Plain data holder for one coin's balance row, with an id, a name, the available and frozen
 * amounts, an int flag and a VIP-locked amount. Getters and setters only, plus a short toString.
 */
package com.allavex.linkblock.common.modle.vo;

import android.support.annotation.Keep;

@Keep
public class BalanceRecordVo {

    private int coin_id;
    private String coin_name;
    private double balance;
    private double freeze;
    private int is_transfer_money;
    private double vipLockAmount;

    /**
     * Accessor names are camel case, while the fields stay snake_case.
     */
    public int getCoinId() {
        return coin_id;
    }

    public void setCoinId(int coinId) {
        this.coin_id = coinId;
    }

    public String getCoinName() {
        return coin_name;
    }

    public void setCoinName(String coinName) {
        this.coin_name = coinName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getFreeze() {
        return freeze;
    }

    public void setFreeze(double freeze) {
        this.freeze = freeze;
    }

    public int getIs_transfer_money() {
        return is_transfer_money;
    }

    public void setIs_transfer_money(int is_transfer_money) {
        this.is_transfer_money = is_transfer_money;
    }

    public double getVipLockAmount() {
        return vipLockAmount;
    }

    public void setVipLockAmount(double vipLockAmount) {
        this.vipLockAmount = vipLockAmount;
    }

    /**
     * Only the id, name and balance appear; freeze, is_transfer_money and vipLockAmount are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "BalanceRecordVo{" +
                "coinId=" + coin_id +
                ", coinName='" + coin_name + '\'' +
                ", balance=" + balance +
                '}';
    }
}

/*
 * Plain data holder for a user's account figures in one currency: a VIP level, investment and
 * promotion fees, the balance, and several locked, frozen and unlocked totals. It has only getters
 * and setters, with no calculations between the amounts.
 */
package com.allavex.linkblock.common.modle.vo;

import android.support.annotation.Keep;

@Keep
public class LbInfoVo {

    private int currency;
    private int userLevel; //用户vip等级
    private double inverstFee; //投资手续费
    private double pushFee; //推广手续费
    private double balance;
    private double vipLock; //vip锁仓
    private double pushFrz; //推广冻结
    private double cashFrz; //提现冻结
    private double inviteLock; //邀请解锁
    private double unlockCount; // 已解锁总额
    /**
     * Nothing here derives sum from the other amounts; it holds whatever value was set.
     */
    private double sum;

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public double getInverstFee() {
        return inverstFee;
    }

    public void setInverstFee(double inverstFee) {
        this.inverstFee = inverstFee;
    }

    public double getPushFee() {
        return pushFee;
    }

    public void setPushFee(double pushFee) {
        this.pushFee = pushFee;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getVipLock() {
        return vipLock;
    }

    public void setVipLock(double vipLock) {
        this.vipLock = vipLock;
    }

    public double getPushFrz() {
        return pushFrz;
    }

    public void setPushFrz(double pushFrz) {
        this.pushFrz = pushFrz;
    }

    public double getCashFrz() {
        return cashFrz;
    }

    public void setCashFrz(double cashFrz) {
        this.cashFrz = cashFrz;
    }

    public double getInviteLock() {
        return inviteLock;
    }

    public void setInviteLock(double inviteLock) {
        this.inviteLock = inviteLock;
    }

    public double getUnlockCount() {
        return unlockCount;
    }

    public void setUnlockCount(double unlockCount) {
        this.unlockCount = unlockCount;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }
}

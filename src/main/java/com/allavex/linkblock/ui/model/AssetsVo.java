/*
 * Holds one currency's balance as a name plus available and frozen amounts stored as doubles, with
 * a no-argument constructor and plain getters and setters.
 */
package com.allavex.linkblock.ui.model;

public class AssetsVo {
    /**
     * 币种名称
     */
    private String currencyName;

    /**
     * 可用金额
     */
    private double availableBalance;

    /**
     * 冻结金额
     */
    private double freezeAmount;

    /**
     * Fields start as null and 0.0 until the setters fill them.
     */
    public AssetsVo() {
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }
}

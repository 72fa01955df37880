/*
 * Data holder for one VIP goods offer: identity, mode, fees, price, LB requirement, stock, payment
 * coin and sale windows. Each accessor returns or stores its field unchanged, so any rule that
 * links values, such as totalLeft against total, lives outside this class. Sale times are strings
 * and stock counts are ints, which leaves parsing and arithmetic to callers.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

@Keep
public class VipInfoVo {

    /**
     * A long, unlike the int ids elsewhere in this package, so it must not be narrowed to int when
     * passed on.
     */
    private long goodsSubjectId;
    private String goodsName;
    private int goodsMode; //商品类型模式：0是锁仓，1是体验	0:合约交易费,1:汇率，例如减免合约交易手续费20%，减免20%，值为0.20；赠送20%，值为1.20 商品类模式对应
    /**
     * Fee fields are doubles stored as given; a rate such as 0.20 is not rounded or range-checked
     * here.
     */
    private double investServiceFee;
    private double pushServiceFee;
    private int projectRight; //项目权益
    private double realPrice;
    /**
     * lbRatio and totalLb are set separately, and neither is recomputed from the other here, so
     * setting only one can leave them out of step.
     */
    private double lbRatio ;  //link需求比例
    private double totalLb;  //一共需要的LB数量
    /**
     * A raw int; this class defines no codes for it.
     */
    private int sellStatus ;
    /**
     * total and totalLeft are independent ints. setTotalLeft neither caps the value at total nor
     * rejects negatives.
     */
    private int total ;  //总量
    private int totalLeft ;  //总剩余量
    /**
     * Stored as a plain int code; matching it to a coin happens outside this class.
     */
    private int payCurrency; //支付币种：1: USDT, 2:ETH,3:BTC 跟商品币种对应
    /**
     * The sale window is held as four strings: overall start and end, and daily start and end
     * times. No format is checked.
     */
    private String sellStartTime;
    private String sellEndTime;
    private String startTimeOfDay;
    private String endTimeOfDay;
    /**
     * A raw int stored next to the daily times; its unit is not defined in this class.
     */
    private int dayStride;

    public long getGoodsSubjectId() {
        return goodsSubjectId;
    }

    public void setGoodsSubjectId(long goodsSubjectId) {
        this.goodsSubjectId = goodsSubjectId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsMode() {
        return goodsMode;
    }

    public void setGoodsMode(int goodsMode) {
        this.goodsMode = goodsMode;
    }

    public double getInvestServiceFee() {
        return investServiceFee;
    }

    public void setInvestServiceFee(double investServiceFee) {
        this.investServiceFee = investServiceFee;
    }

    public double getPushServiceFee() {
        return pushServiceFee;
    }

    public void setPushServiceFee(double pushServiceFee) {
        this.pushServiceFee = pushServiceFee;
    }

    public int getProjectRight() {
        return projectRight;
    }

    public void setProjectRight(int projectRight) {
        this.projectRight = projectRight;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public double getLbRatio() {
        return lbRatio;
    }

    public void setLbRatio(double lbRatio) {
        this.lbRatio = lbRatio;
    }

    public double getTotalLb() {
        return totalLb;
    }

    public void setTotalLb(double totalLb) {
        this.totalLb = totalLb;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalLeft() {
        return totalLeft;
    }

    public void setTotalLeft(int totalLeft) {
        this.totalLeft = totalLeft;
    }

    public int getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(int payCurrency) {
        this.payCurrency = payCurrency;
    }

    public String getSellStartTime() {
        return sellStartTime;
    }

    public void setSellStartTime(String sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public String getSellEndTime() {
        return sellEndTime;
    }

    public void setSellEndTime(String sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public String getStartTimeOfDay() {
        return startTimeOfDay;
    }

    public void setStartTimeOfDay(String startTimeOfDay) {
        this.startTimeOfDay = startTimeOfDay;
    }

    public String getEndTimeOfDay() {
        return endTimeOfDay;
    }

    public void setEndTimeOfDay(String endTimeOfDay) {
        this.endTimeOfDay = endTimeOfDay;
    }

    public int getDayStride() {
        return dayStride;
    }

    public void setDayStride(int dayStride) {
        this.dayStride = dayStride;
    }
}

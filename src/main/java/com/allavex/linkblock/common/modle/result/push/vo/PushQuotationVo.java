/*
 * Plain data holder for one coin's pushed quotation. It holds an int id, a name, last and ICO
 * prices in two forms (plain and the cny_ prefixed ones), and a price change figure. It has no
 * logic beyond getters and setters. @Keep stops code shrinking from stripping or renaming the
 * class.
 */
package com.allavex.linkblock.common.modle.result.push.vo;

import android.support.annotation.Keep;

@Keep
public class PushQuotationVo {

    private int pcid;
    private String coin_name;
    /**
     * The explicit 0.0 initializers equal Java's default for double, so any price that is never
     * set reads as zero rather than failing.
     */
    private double last_price = 0.0;
    private double cny_last_price = 0.0;
    private double ico_price = 0.0;
    private double cny_ico_price = 0.0;
    private double price_increase = 0.0;

    public int getPcid() {
        return pcid;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }

    public double getLast_price() {
        return last_price;
    }

    public void setLast_price(double last_price) {
        this.last_price = last_price;
    }

    public double getCny_last_price() {
        return cny_last_price;
    }

    public void setCny_last_price(double cny_last_price) {
        this.cny_last_price = cny_last_price;
    }

    public double getIco_price() {
        return ico_price;
    }

    public void setIco_price(double ico_price) {
        this.ico_price = ico_price;
    }

    public double getCny_ico_price() {
        return cny_ico_price;
    }

    public void setCny_ico_price(double cny_ico_price) {
        this.cny_ico_price = cny_ico_price;
    }

    public double getPrice_increase() {
        return price_increase;
    }

    public void setPrice_increase(double price_increase) {
        this.price_increase = price_increase;
    }
}

/*
 * Coin-list response that holds an error code and message plus the list of available coins.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.CoinVo;

import java.util.List;

/**
 * 币种列表
 */
@Keep
public class CoinsWebResult {
    private int error_code;
    private String error_msg;
    /**
     * Exposed as getCoinList and setCoinList. The list is neither copied nor wrapped, so a null
     * here means no list arrived.
     */
    private List<CoinVo> coin_list;

    public int getErrorCode() {
        return error_code;
    }

    public void setErrorCode(int error_code) {
        this.error_code = error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorMsg(String error_msg) {
        this.error_msg = error_msg;
    }

    public List<CoinVo> getCoinList() {
        return coin_list;
    }

    public void setCoinList(List<CoinVo> coinList) {
        this.coin_list = coinList;
    }

    /**
     * Prints coin_list by its underscore name, with elements formatted by their own toString.
     */
    @Override
    public String toString() {
        return "CoinsWebResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", coin_list=" + coin_list +
                '}';
    }
}

/*
 * Asset-flow response that holds an error code and message plus a list of per-coin stream entries.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.CoinStreamVo;

import java.util.List;

/**
 * 资产流水
 */

@Keep
public class AssetsWebResult{
    private int error_code;
    private String error_msg;
    /**
     * Unlike the other record wrappers, the accessor names here match the field (getCoins and
     * coins). Renaming one side breaks that symmetry.
     */
    private List<CoinStreamVo> coins;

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

    public List<CoinStreamVo> getCoins() {
        return coins;
    }

    public void setCoins(List<CoinStreamVo> coins) {
        this.coins = coins;
    }

    /**
     * Prints the coins list through List.toString, so each entry appears in the form given by its
     * own toString.
     */
    @Override
    public String toString() {
        return "AssetsWebResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", coins=" + coins +
                '}';
    }
}

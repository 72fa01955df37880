package com.allavex.linkblock.common.modle.result.push.vo;

import android.support.annotation.Keep;

/**
 * 可交易币种
 */
@Keep
public class PushCoinVo {
    private int id;
    private String coinName;
    /**
     * 0 not open for trading, otherwise open
     */
    private int isPush;

    public int getId() {
        return id;
    }

    public String getCoinName() {
        return coinName;
    }

    public int getIsPush() {
        return isPush;
    }
}

package com.allavex.linkblock.common.modle.result.push;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.result.BaseWebResult;

/**
 * 币种对人民币汇率
 */
@Keep
public class RateResult extends BaseWebResult {
    private double rate;

    public double getRate() {
        return rate;
    }
}

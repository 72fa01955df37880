/*
 * Holds a pushed sale-info message: the inherited web-result envelope plus one sale-info object
 * (not a list, despite the class name), exposed through a getter and setter.
 */
package com.allavex.linkblock.common.modle.result.push;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushSaleInfoVo;

/**
 * sale info
 */
@Keep
public class SaleInfoListResult extends BaseWebResult {

    private PushSaleInfoVo info;

    public PushSaleInfoVo getInfo() {
        return info;
    }

    public void setInfo(PushSaleInfoVo info) {
        this.info = info;
    }
}

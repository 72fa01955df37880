/*
 * Adds a list of VIP goods entries to whatever it inherits from BaseWebResult.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class VipInfoResult extends BaseWebResult {
    private List<VipInfoVo> vipInfo;

    public List<VipInfoVo> getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(List<VipInfoVo> vipInfo) {
        this.vipInfo = vipInfo;
    }
}

package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 邀请排行榜, best first.
 */
@Keep
public class CommissionRankResult extends BaseWebResult {
    private List<CommissionRankVo> commissionRank;

    public List<CommissionRankVo> getCommissionRank() {
        return commissionRank;
    }
}

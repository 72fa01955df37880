package com.allavex.linkblock.common.modle.result.push;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushMarketVo;

import java.util.List;

/**
 * 市场挂单列表
 */
@Keep
public class MarketListResult extends BaseWebResult {
    private List<PushMarketVo> push_list;

    public List<PushMarketVo> getPush_list() {
        return push_list;
    }
}

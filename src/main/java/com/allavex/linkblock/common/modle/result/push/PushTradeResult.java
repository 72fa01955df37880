package com.allavex.linkblock.common.modle.result.push;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushTradeVo;

import java.util.List;

/**
 * 交易记录列表
 */
@Keep
public class PushTradeResult extends BaseWebResult {
    private List<PushTradeVo> push_list;

    public List<PushTradeVo> getPush_list() {
        return push_list;
    }
}

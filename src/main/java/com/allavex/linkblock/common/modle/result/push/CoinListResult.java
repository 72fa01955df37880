/*
 * Holds a pushed coin-list message: the inherited web-result envelope plus a list of coin entries,
 * which are read and written through one getter and setter pair.
 */
package com.allavex.linkblock.common.modle.result.push;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushCoinVo;

import java.util.List;

/**
 * 币种列表消息数据体
 */
@Keep
public class CoinListResult extends BaseWebResult {

    private List<PushCoinVo> coin_list;

    public List<PushCoinVo> getCoin_list() {
        return coin_list;
    }

    public void setCoin_list(List<PushCoinVo> coin_list) {
        this.coin_list = coin_list;
    }

}

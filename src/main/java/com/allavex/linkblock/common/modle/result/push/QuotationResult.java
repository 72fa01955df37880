/*
 * Holds a pushed quotation message: the inherited web-result envelope plus a list of per-coin
 * price entries, exposed through a getter and setter pair; the list field has package access
 * rather than private.
 */
package com.allavex.linkblock.common.modle.result.push;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.push.vo.PushQuotationVo;

import java.util.List;

/**
 * 行情消息数据体
 */
@Keep
public class QuotationResult extends BaseWebResult {

    List<PushQuotationVo> push_quotation;

    public List<PushQuotationVo> getPush_quotation() {
        return push_quotation;
    }

    public void setPush_quotation(List<PushQuotationVo> push_quotation) {
        this.push_quotation = push_quotation;
    }
}

package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

/**
 * 邀请链接
 */
@Keep
public class CommissionResult extends BaseWebResult {
    private String invitationUrl;

    public String getInvitationUrl() {
        return invitationUrl;
    }
}

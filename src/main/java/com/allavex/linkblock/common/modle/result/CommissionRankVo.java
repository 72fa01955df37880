package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

@Keep
public class CommissionRankVo {
    private String email;
    /**
     * 邀请人数
     */
    private int invited_num;
    /**
     * 获得LB数量
     */
    private double invited_lb_num;

    public String getEmail() {
        return email;
    }

    public int getInvited_num() {
        return invited_num;
    }

    public double getInvited_lb_num() {
        return invited_lb_num;
    }
}

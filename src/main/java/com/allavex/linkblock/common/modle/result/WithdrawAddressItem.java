package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

/**
 * 提现地址: id, coin id, the user's description and the address.
 */
@Keep
public class WithdrawAddressItem {
    private int id;
    private int currency;
    private String descr;
    private String addr;

    public int getId() {
        return id;
    }

    public String getDescr() {
        return descr;
    }

    public String getAddr() {
        return addr;
    }
}

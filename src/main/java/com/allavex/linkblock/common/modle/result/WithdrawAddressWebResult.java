package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 提现地址列表; the add and delete replies use the same class.
 */
@Keep
public class WithdrawAddressWebResult extends BaseWebResult {
    private List<WithdrawAddressItem> withdrawal_addrs;

    public List<WithdrawAddressItem> getWithdrawal_addrs() {
        return withdrawal_addrs;
    }
}

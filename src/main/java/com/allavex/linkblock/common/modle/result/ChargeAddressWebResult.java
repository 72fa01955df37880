package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 充值地址列表. Like the other assets results, the error accessors use camelCase names
 * (getErrorCode) over the fields error_code and error_msg.
 */
@Keep
public class ChargeAddressWebResult {
    private int error_code;
    private String error_msg;
    private List<ChargeAddressVo> top_up_addr;

    public int getErrorCode() {
        return error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public List<ChargeAddressVo> getTop_up_addr() {
        return top_up_addr;
    }

    @Override
    public String toString() {
        return "ChargeAddressWebResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", top_up_addr=" + top_up_addr +
                '}';
    }

    /**
     * One charge address: the coin id and its wallet address.
     */
    @Keep
    public static class ChargeAddressVo {
        private int currency;
        private String addr;

        public int getCurrency() {
            return currency;
        }

        public String getAddr() {
            return addr;
        }
    }
}

/*
 * Response wrapper that pairs an error code and message with a list of balance records.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.BalanceRecordVo;

import java.util.List;

/**
 * RecordResult
 */
@Keep
public class BalanceRecordWebResult {
    private int error_code;
    private String error_msg;
    /**
     * Read and written as getBalance and setBalance. The list reference is stored as passed, so
     * later changes to the caller's list also show here.
     */
    private List<BalanceRecordVo> balance;

    public int getErrorCode() {
        return error_code;
    }

    public void setErrorCode(int error_code) {
        this.error_code = error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorMsg(String error_msg) {
        this.error_msg = error_msg;
    }

    public List<BalanceRecordVo> getBalance() {
        return balance;
    }

    public void setBalance(List<BalanceRecordVo> balance) {
        this.balance = balance;
    }

    /**
     * Prints the error fields and the balance list, with each entry formatted by its own toString.
     */
    @Override
    public String toString() {
        return "BalanceRecordWebResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", balance=" + balance +
                '}';
    }
}

/*
 * Response wrapper that pairs an error code and message with a list of withdrawal records.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.WithdrawRecordVo;

import java.util.List;

/**
 * RecordResult
 */
@Keep
public class WithdrawRecordWebResult {
    private int error_code;
    private String error_msg;
    /**
     * Exposed as getWithdrawRecordVo and setWithdrawRecordVo; despite the singular names, they
     * carry the whole List, which is stored without copying.
     */
    private List<WithdrawRecordVo> withdrawal_records;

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

    /**
     * Returns null if the response held no withdrawal_records and no setter ran, so callers should
     * check before iterating.
     */
    public List<WithdrawRecordVo> getWithdrawRecordVo() {
        return withdrawal_records;
    }

    public void setWithdrawRecordVo(List<WithdrawRecordVo> withdrawRecordVos) {
        this.withdrawal_records = withdrawRecordVos;
    }

    /**
     * Labels the list as withdrawal_records, the field name, and formats each record with its own
     * toString.
     */
    @Override
    public String toString() {
        return "WithdrawRecordWebResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", withdrawal_records=" + withdrawal_records +
                '}';
    }
}

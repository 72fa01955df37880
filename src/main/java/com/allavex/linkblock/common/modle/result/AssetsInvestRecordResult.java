/*
 * Response wrapper that pairs an error code and message with a list of investment records.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.InvestRecordVo;

import java.util.List;

/**
 * RecordResult
 */
@Keep
public class AssetsInvestRecordResult {
    private int error_code;
    private String error_msg;
    private List<InvestRecordVo> invest_records ;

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
     * Returns the stored list itself, not a copy, so changes a caller makes show up here; it is
     * null if never set.
     */
    public List<InvestRecordVo> getInvestRecordVos() {
        return invest_records;
    }

    public void setInvestRecordVos(List<InvestRecordVo> investRecordVos) {
        this.invest_records = investRecordVos;
    }

    /**
     * Labels each field by its underscore name; the list is rendered by List.toString, which calls
     * each element's own toString.
     */
    @Override
    public String toString() {
        return "AssetsInvestRecordResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", invest_records=" + invest_records +
                '}';
    }
}

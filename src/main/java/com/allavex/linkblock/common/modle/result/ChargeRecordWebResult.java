/*
 * Response wrapper that pairs an error code and message with a list of top-up (deposit) records.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.ChargeRecordVo;

import java.util.List;

@Keep
public class ChargeRecordWebResult {
    private int error_code;
    private String error_msg;
    /**
     * Exposed as getChargeRecordVo and setChargeRecordVo; despite the singular accessor names,
     * they carry the whole List, not a single record.
     */
    private List<ChargeRecordVo> top_up_records;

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

    public List<ChargeRecordVo> getChargeRecordVo() {
        return top_up_records;
    }

    public void setChargeRecordVo(List<ChargeRecordVo> chargeRecordVos) {
        this.top_up_records = chargeRecordVos;
    }

    /**
     * Labels the list as top_up_records, the field name, not the accessor name used in code.
     */
    @Override
    public String toString() {
        return "ChargeRecordWebResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", top_up_records=" + top_up_records +
                '}';
    }
}

/*
 * Response wrapper that pairs an error code and message with a list of asset stream entries.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.vo.AssetsStreamVo;

import java.util.List;

/**
 * stream result
 */
@Keep
public class AssetsStreamWebResult {
    private int error_code;
    private String error_msg;
    /**
     * Exposed through getAssetsSteamVos and setAssetsSteamVos, and printed by toString under the
     * label assetsStreamVo rather than journals. Search logs and callers by those names.
     */
    private List<AssetsStreamVo> journals;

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
     * Returns the held list directly, not a copy; it is null when the response carried no list and
     * no setter ran.
     */
    public List<AssetsStreamVo> getAssetsSteamVos() {
        return journals;
    }

    public void setAssetsSteamVos(List<AssetsStreamVo> journals) {
        this.journals = journals;
    }

    @Override
    public String toString() {
        return "AssetsStreamWebResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", assetsStreamVo=" + journals +
                '}';
    }
}

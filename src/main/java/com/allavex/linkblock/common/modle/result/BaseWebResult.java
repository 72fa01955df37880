package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

/**
 * The envelope every reply carries: error_code 0 means success, and a non-empty error_msg is
 * shown to the user.
 */
@Keep
public class BaseWebResult {
    private int error_code;
    private String error_msg;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }
}

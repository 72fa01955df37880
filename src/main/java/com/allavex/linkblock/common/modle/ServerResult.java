package com.allavex.linkblock.common.modle;

import android.support.annotation.Keep;

/**
 * Reply of the demo login (api/login). resultCode is text, "0" meaning success.
 */
@Keep
public class ServerResult {
    private String resultCode;
    private String description;

    public String getResultCode() {
        return resultCode;
    }

    public String getDescription() {
        return description;
    }
}

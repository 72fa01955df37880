package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

/**
 * 版本更新信息
 */
@Keep
public class AppResult extends BaseWebResult {
    private VersionVo version;

    public VersionVo getVersion() {
        return version;
    }
}

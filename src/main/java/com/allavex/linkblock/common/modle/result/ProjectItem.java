package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

/**
 * One project of the list.
 */
@Keep
public class ProjectItem {
    private int id;
    /**
     * "1" 准备, "2" 进行中, "3"/"4" 已结束
     */
    private String status;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String begin_time;
    private String end_time;
    private String icon_url;
    private String href;
    private String digest;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getHref() {
        return href;
    }

    public String getDigest() {
        return digest;
    }
}

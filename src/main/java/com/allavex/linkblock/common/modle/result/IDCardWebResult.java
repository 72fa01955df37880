package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

/**
 * Reply to an ID card picture upload (flag echoes frontImg, backImg or peopleImg; filename is
 * the stored name to send back on certification) and to the certification itself.
 */
@Keep
public class IDCardWebResult extends BaseWebResult {
    private String flag;
    private String filename;

    public String getFlag() {
        return flag;
    }

    public String getFilename() {
        return filename;
    }
}

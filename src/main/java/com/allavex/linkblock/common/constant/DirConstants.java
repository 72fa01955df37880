/*
 * Builds the path of a hidden app folder on external storage.
 */
package com.allavex.linkblock.common.constant;

import android.os.Environment;

import java.io.File;

public class DirConstants {

    /**
     * Adding "" turns the File into its path string.
     */
    public static final String SD_DIR = Environment.getExternalStorageDirectory() + "";
    public static final String APP_HIDE_DIR_NAME = ".linkblock";
    /**
     * Ends with a separator so that a file name can be appended directly.
     */
    public static final String APP_HIDE_DIR_PATH = SD_DIR + File.separator + APP_HIDE_DIR_NAME + File.separator;

}

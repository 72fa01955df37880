/*
 * Maps project-list tab indices to project status strings. The tab numbers and the status codes
 * run in different orders, so callers must go through getStatusByType rather than use a tab index
 * as a status.
 */
package com.allavex.linkblock.common.modle;

/**
 * project tab type
 */
public class ProjectTabType {
    public final static int TYPE_STREAM_TAB_ALL = 0;
    public final static int TYPE_STREAM_TAB_DONE = 1;
    public final static int TYPE_STREAM_TAB_PROGRESSING = 2;
    public final static int TYPE_STREAM_TAB_ABOUT_BEGINNING = 3;

    private static final String STATUS_ALL = "0";
    private static final String STATUS_READY = "1";
    private static final String STATUS_ING = "2";
    private static final String STATUS_DONE = "3";

    /**
     * 根据tab类型获取项目状态
     */
    public static String getStatusByType(int type){
        // Any type outside 0 to 3 falls through the switch and keeps this default, so the call
        // returns "0", the same as the all tab.
        String status = STATUS_ALL;
        switch (type){
            case TYPE_STREAM_TAB_ALL:
                status = STATUS_ALL;
                break;
            case TYPE_STREAM_TAB_ABOUT_BEGINNING:
                status = STATUS_READY;
                break;
            case TYPE_STREAM_TAB_PROGRESSING:
                status = STATUS_ING;
                break;
            // The done tab has index 1 but returns status "3", while the about-beginning tab
            // (index 3) returns "1".
            case TYPE_STREAM_TAB_DONE:
                status = STATUS_DONE;
                break;
        }
        return status;
    }
}

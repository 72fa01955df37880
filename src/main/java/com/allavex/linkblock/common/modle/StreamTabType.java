/*
 * Integer indices for the three stream tabs: all (0), invest (1) and coin (2).
 */
package com.allavex.linkblock.common.modle;

/**
 * stream tab type
 */
public class StreamTabType {
    public final static int TYPE_STREAM_TAB_ALL = 0;
    public final static int TYPE_STREAM_TAB_INVEST = 1;
    public final static int TYPE_STREAM_TAB_COIN = 2;
}

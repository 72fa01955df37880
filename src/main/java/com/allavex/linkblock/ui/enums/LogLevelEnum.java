package com.allavex.linkblock.ui.enums;

/**
 *1.DEBUG 调试
 *2.ERROR 错误
 */

public enum LogLevelEnum {
    /**
     * Declaration order makes DEBUG ordinal 0 and ERROR ordinal 1.
     */
    DEBUG,
    ERROR
}

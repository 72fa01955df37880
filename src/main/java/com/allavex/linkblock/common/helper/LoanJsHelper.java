/*
 * Builds a javascript: URL that calls excutePageJS with the key inserted verbatim, so a string key
 * must arrive already quoted. The cached fill-data parser script is appended after it, or nothing
 * if no script is cached.
 */
package com.allavex.linkblock.common.helper;

public class LoanJsHelper {

    public static String buildExecuteJs(String key){
       return "javascript:excutePageJS(" + key + ");" + JsonCacheHelper.readCacheFillDataJsParser();
    }
}

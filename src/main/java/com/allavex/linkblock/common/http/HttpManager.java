package com.allavex.linkblock.common.http;

import java.util.Map;

/**
 * Static entry points for plain requests; NetWorkManager does the work.
 */
public class HttpManager {

    private HttpManager() {
    }

    public static String postRequest(String url, Map<String, String> paramMap) throws Exception {
        return NetWorkManager.getIntance().postRequest(url, paramMap);
    }

    public static String getRequest(String url, Map<String, String> paramMap) throws Exception {
        return NetWorkManager.getIntance().getRequest(url, paramMap);
    }
}

package com.allavex.linkblock.common.retrofit.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseServiceImpl {

    protected Gson gson = new Gson();

    /**
     * Pairs up the arguments as key, value, key, value ... e.g. ("page", "1", "count", "20")
     * gives {page=1, count=20}.
     */
    protected Map<String, String> buildParam(String... keyValuePairs) {
        Map<String, String> paramMap = new HashMap<>();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            paramMap.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        return paramMap;
    }
}

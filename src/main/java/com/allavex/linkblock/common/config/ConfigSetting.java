package com.allavex.linkblock.common.config;

public final class ConfigSetting {

    public static String LOGIN_URL =                                    "http://203.0.113.10:8888/api/login";
    public static String FETCH_TREE_HOLE_URL =                          "http://192.168.1.110:8888/api/fetchTreeHole";
    public static String FETCH_GIT_ARTICLE_URL =                        "http://192.168.1.110:8888/api/fetchGitArticle";
    public static String FETCH_JOKES_URL =                              "http://192.168.1.110:8888/api/fetchJokes";

    /** 腾讯云 */
    public static String FETCH_JOKES_TENCENT_URL =                      "http://203.0.113.10:8888/api/fetchJokes";

    private ConfigSetting(){}
}

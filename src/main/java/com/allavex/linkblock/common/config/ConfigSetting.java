/*
 * Holds the server addresses the app calls. Most are built by host(), which swaps in the
 * linkblock.server property when it is set, then adds a path. The fields are static, so each value
 * is fixed once, when the class is first loaded.
 */
package com.allavex.linkblock.common.config;

public final class ConfigSetting {

    /**
     * The one setting: the system property linkblock.server (for example http://127.0.0.1:8080/)
     * points every host below at that server. Unset, each host keeps the code's own address.
     */
    public static final String SERVER_PROPERTY = "linkblock.server";

    /**
     * Set the property before anything touches this class; setting it later leaves these fields as
     * they are.
     */
    public static String EXCHANGE_HOST =                                host("https://www.exchange-api.example/");
    public static String SAMPLE_HOST =                                  host("https://www.sample-host.example/");
    public static String SHOP_HOST =                                    host("https://www.shop-host.example/");
    public static String PROJECT_SITE =                                 host("https://www.projecthub.example/");
    public static String PORTRAIT_URL =                                 host("http://cdn.example/") + "portrait_01.jpg";

    public static String LOGIN_URL =                                    host("http://203.0.113.10:8888/") + "api/login";
    /**
     * These three are plain literals, so the property does not change them.
     */
    public static String FETCH_TREE_HOLE_URL =                          "http://192.168.1.110:8888/api/fetchTreeHole";
    public static String FETCH_GIT_ARTICLE_URL =                        "http://192.168.1.110:8888/api/fetchGitArticle";
    public static String FETCH_JOKES_URL =                              "http://192.168.1.110:8888/api/fetchJokes";

    /** 腾讯云 */
    public static String FETCH_JOKES_TENCENT_URL =                      host("http://203.0.113.10:8888/") + "api/fetchJokes";

    /**
     * System.getProperty returns the given url when the property is unset, otherwise the property
     * value.
     */
    private static String host(String url) {
        return System.getProperty(SERVER_PROPERTY, url);
    }

    private ConfigSetting(){}
}

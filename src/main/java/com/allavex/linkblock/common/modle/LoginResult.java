/*
 * Read-only login result and portrait URL; with no setters, both fields stay null unless they are
 * set reflectively.
 */
package com.allavex.linkblock.common.modle;

public class LoginResult {
    private String result;

    public String getResult() {
        return result;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    private String portraitUrl;
}

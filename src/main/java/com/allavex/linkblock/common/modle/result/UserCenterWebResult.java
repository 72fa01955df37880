/*
 * Response carrying a captcha id and captcha value, a token, and an error code and message. Unlike
 * the record wrappers, the getters and setters here keep the underscore field names verbatim, such
 * as getError_code and getCaptcha_id.
 */
package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

@Keep
public class UserCenterWebResult {

    /**
     * The captcha id and the captcha value are separate strings; nothing in this class links them
     * or requires both to be present.
     */
    private String captcha_id;
    private String error_msg;
    private String captcha;
    private int error_code;
    /**
     * Holds whatever token string arrived. This class does not check error_code, so callers decide
     * whether the token is meaningful for a failed response.
     */
    private String token;

    public String getCaptcha_id() {
        return captcha_id;
    }

    public void setCaptcha_id(String captcha_id) {
        this.captcha_id = captcha_id;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Prints every field in declaration order, with strings quoted and the error code unquoted.
     */
    @Override
    public String toString() {
        return "UserCenterWebResult{" +
                "captcha_id='" + captcha_id + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", captcha='" + captcha + '\'' +
                ", error_code=" + error_code +
                ", token='" + token + '\'' +
                '}';
    }
}

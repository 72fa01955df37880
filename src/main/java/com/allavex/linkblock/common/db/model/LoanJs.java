/*
 * Holds one t_loan_js row. Site code, site URL and version form its key, and the two config
 * strings plus a creation time make up its content.
 */
package com.allavex.linkblock.common.db.model;

import com.allavex.linkblock.common.util.StringUtil;

public class LoanJs {
    /**
     * LoanJsDao neither writes nor reads this field.
     */
    private String userId;
    private String siteCode;
    private String siteUrl;
    /**
     * Part of the row key. The DAO compares it as text, for example "1".
     */
    private int version;
    private String formControlConfigList;
    private String submitControlConfig;
    private long createdTime;

    /**
     * One config passing StringUtil.isNotEmpty is enough. With form config "x" and submit config
     * null, this returns true.
     */
    public boolean isValid() {
        return StringUtil.isNotEmpty(this.formControlConfigList) || StringUtil.isNotEmpty(this.submitControlConfig);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFormControlConfigList() {
        return formControlConfigList;
    }

    public void setFormControlConfigList(String formControlConfigList) {
        this.formControlConfigList = formControlConfigList;
    }

    public String getSubmitControlConfig() {
        return submitControlConfig;
    }

    public void setSubmitControlConfig(String submitControlConfig) {
        this.submitControlConfig = submitControlConfig;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}

/*
 * Plain holder for an app-version record: an index, an id string, an upload URL, a creation time
 * and a content text, each with a getter and setter that do no checks.
 */
package com.allavex.linkblock.common.modle.result;

public class VersionVo {
    /**
     * An int, so comparing two indices is numeric; comparing versionId strings instead would put
     * "10" before "9".
     */
    private int versionIndex;
    private String versionId;
    private String uploadUrl;
    /**
     * A long with no unit stated in this class, so callers must agree on what unit it is in.
     */
    private long createtime;
    private String uploadContent;

    public int getVersionIndex() {
        return versionIndex;
    }

    public void setVersionIndex(int versionIndex) {
        this.versionIndex = versionIndex;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getUploadContent() {
        return uploadContent;
    }

    public void setUploadContent(String uploadContent) {
        this.uploadContent = uploadContent;
    }
}

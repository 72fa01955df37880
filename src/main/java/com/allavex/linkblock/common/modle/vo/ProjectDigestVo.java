/*
 * Display summary of one project, built from a ProjectItem and able to travel between Android
 * components as a Parcelable. The constructor flattens the item into strings, writeToParcel writes
 * the six fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.allavex.linkblock.common.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.allavex.linkblock.common.modle.result.ProjectItem;

/**
 * 项目摘要
 */
@Keep
public class ProjectDigestVo implements Parcelable{

    private int projectId;
    private String bgPic;
    private String status;
    private String beginEndTime;
    private String href;
    private String digest;


    /**
     * projectItem must be non-null, since every field is read from it. The numeric status becomes
     * text, and the two times are joined with " -- ", so begin "A" and end "B" give "A -- B".
     */
    public ProjectDigestVo(ProjectItem projectItem) {
        this.projectId = projectItem.getId();
        this.status = String.valueOf(projectItem.getStatus());
        this.beginEndTime = projectItem.getBegin_time() + " -- " + projectItem.getEnd_time();
        this.bgPic = projectItem.getIcon_url();
        this.href = projectItem.getHref();
        this.digest = projectItem.getDigest();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is int id, then bgPic, status, beginEndTime, href and digest; the Parcel
     * constructor must read in exactly this order, or fields shift into one another.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(projectId);
        out.writeString(bgPic);
        out.writeString(status);
        out.writeString(beginEndTime);
        out.writeString(href);
        out.writeString(digest);

    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ProjectDigestVo> CREATOR = new Creator<ProjectDigestVo>() {
        @Override
        public ProjectDigestVo[] newArray(int size) {
            return new ProjectDigestVo[size];
        }

        @Override
        public ProjectDigestVo createFromParcel(Parcel in) {
            return new ProjectDigestVo(in);
        }
    };

    /**
     * Mirrors writeToParcel field by field; a field added to one method must be added at the same
     * position in the other.
     */
    public ProjectDigestVo(Parcel in){
        this.projectId = in.readInt();
        this.bgPic = in.readString();
        this.status = in.readString();
        this.beginEndTime = in.readString();
        this.href = in.readString();
        this.digest = in.readString();

    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBeginEndTime() {
        return beginEndTime;
    }

    public void setBeginEndTime(String beginEndTime) {
        this.beginEndTime = beginEndTime;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    /**
     * href and digest are not included in the text.
     */
    @Override
    public String toString() {
        return "ProjectDigestVo{" +
                "projectId=" + projectId +
                ", bgPic='" + bgPic + '\'' +
                ", status='" + status + '\'' +
                ", beginEndTime='" + beginEndTime + '\'' +
                '}';
    }
}

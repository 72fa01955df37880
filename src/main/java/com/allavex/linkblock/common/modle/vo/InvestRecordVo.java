/*
 * Plain data holder for one investment record, with a project reference, an amount and an int
 * status. getOptionalStr maps the status to a localized label through a Context, and
 * getOptionalColor returns a color for it. Either method needs a non-null Context, because each
 * branch reads that Context's resources.
 */
package com.allavex.linkblock.common.modle.vo;

import android.content.Context;
import android.support.annotation.Keep;

import com.allavex.linkblock.R;

@Keep
public class InvestRecordVo {

    /**
     * Codes for the status field, 0 to 3; any other value falls to the default branches below.
     */
    public static final int TYPE_IN_DOING = 0;//进行中
    public static final int TYPE_CROWD_FUNDING_SUCCESS = 1;//众筹成功
    public static final int TYPE_END = 2;//失败
    public static final int TYPE_PROJECT_END = 3;//项目完结

    private int id;
    private int uid;
    private int project_id;
    private String project_name;
    private double amount;
    private int status;
    private String create_time;


    /**
     * Accessors use camel-case names over snake_case fields such as project_id and create_time.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getProjectId() {
        return project_id;
    }

    public void setProjectId(int projectId) {
        this.project_id = projectId;
    }

    public String getProjectName() {
        return project_name;
    }

    public void setProjectName(String projectName) {
        this.project_name = projectName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String createTime) {
        this.create_time = createTime;
    }

    /**
     * Switches on status to pick a label resource; an unknown status gives the empty string. For
     * example, status 2 yields string_fault and status 9 yields "".
     */
    public String getOptionalStr(Context context) {
        String optionalStr = "";
        switch (status) {
            case TYPE_IN_DOING:
                optionalStr = context.getResources().getString(R.string.string_in_doing);
                break;
            case TYPE_CROWD_FUNDING_SUCCESS:
                optionalStr = context.getResources().getString(R.string.string_crowd_funding_success);
                break;
            case TYPE_END:
                optionalStr = context.getResources().getString(R.string.string_fault);
                break;
            case TYPE_PROJECT_END:
                optionalStr = context.getResources().getString(R.string.string_project_end);
                break;
            default:
                break;
        }
        return optionalStr;
    }

    /**
     * All five branches read the same color resource, so the returned color does not vary with
     * status.
     */
    public int getOptionalColor(Context context) {
        int optionalColor = 0;
        switch (status) {
            case TYPE_IN_DOING:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            case TYPE_CROWD_FUNDING_SUCCESS:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            case TYPE_END:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            case TYPE_PROJECT_END:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            default:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
        }
        return optionalColor;
    }

    /**
     * The double amount is printed inside quotes like a string, e.g. amount 12.5 appears as
     * amount='12.5'.
     */
    @Override
    public String toString() {
        return "InvestRecordVo{" +
                "id=" + id +
                ", uid=" + uid +
                ", project_id=" + project_id +
                ", project_name='" + project_name + '\'' +
                ", amount='" + amount + '\'' +
                ", status=" + status +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}

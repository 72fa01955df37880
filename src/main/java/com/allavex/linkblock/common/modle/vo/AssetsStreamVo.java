/*
 * Plain data holder for one asset-flow entry, with raw int type and currency codes and the before,
 * change and after amounts kept as text. getOptionalStr and getOptionalColor turn the type code
 * into a display label and color through the given Context's resources. A caller must pass a
 * non-null Context to either method, since both read its resources in every branch they resolve.
 */
package com.allavex.linkblock.common.modle.vo;

import android.content.Context;
import android.support.annotation.Keep;

import com.allavex.linkblock.R;

@Keep
public class AssetsStreamVo {

    /**
     * Codes for the type field; 5 is not defined, so a type of 5 or any other unlisted value falls
     * to the default branches below.
     */
    public static final int TYPE_RECHARGE = 0;//充值
    public static final int TYPE_INVEST = 1;//投资
    public static final int TYPE_CROWD_FUNDING_FAIL = 2;//筹款失败
    public static final int TYPE_WITHDRAW = 3;//提现
    public static final int TYPE_WITHDRAW_RECALL = 4;//提现撤回
    public static final int TYPE_BUY_VIP = 6;//购买VIP

    private int uid;
    private int currency;
    private int type;
    private String project;
    /**
     * Balance snapshots and the change are strings, so no arithmetic is done here and the text is
     * shown exactly as it was stored.
     */
    private String before;
    private String change;
    private String after;
    private String create_time;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    /**
     * Accessors use camel-case names over the snake_case create_time field.
     */
    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Switches on type to pick a localized label resource; an unlisted type returns the empty
     * string. For example, type 4 yields string_withdraw_recall and type 7 yields "".
     */
    public String getOptionalStr(Context context) {
        String optionalStr = "";
        switch (type) {
            case TYPE_RECHARGE:
                optionalStr = context.getResources().getString(R.string.string_charge);
                break;
            case TYPE_INVEST:
                optionalStr = context.getResources().getString(R.string.string_invest);
                break;
            case TYPE_CROWD_FUNDING_FAIL:
                optionalStr = context.getResources().getString(R.string.string_crowd_funding_fail);
                break;
            case TYPE_WITHDRAW:
                optionalStr = context.getResources().getString(R.string.string_withdraw);
                break;
            case TYPE_WITHDRAW_RECALL:
                optionalStr = context.getResources().getString(R.string.string_withdraw_recall);
                break;
            // This label is a fixed literal rather than a resource, so it does not follow the
            // device language.
            case TYPE_BUY_VIP:
                optionalStr = "购买vip";
                break;
            default:
                break;
        }
        return optionalStr;
    }

    /**
     * Every branch, including default, reads the same color resource, so the result is the same
     * for any type; TYPE_BUY_VIP reaches the default branch.
     */
    public int getOptionalColor(Context context) {
        int optionalColor = 0;
        switch (type) {
            case TYPE_RECHARGE:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            case TYPE_INVEST:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            case TYPE_CROWD_FUNDING_FAIL:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            case TYPE_WITHDRAW:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            case TYPE_WITHDRAW_RECALL:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
            default:
                optionalColor = context.getResources().getColor(R.color.stream_item_option_color);
                break;
        }
        return optionalColor;
    }

    /**
     * Includes every instance field, printed under its snake_case name.
     */
    @Override
    public String toString() {
        return "AssetsStreamVo{" +
                "uid=" + uid +
                ", currency=" + currency +
                ", type=" + type +
                ", project='" + project + '\'' +
                ", before='" + before + '\'' +
                ", change='" + change + '\'' +
                ", after='" + after + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}

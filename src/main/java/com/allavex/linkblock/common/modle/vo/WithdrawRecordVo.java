/*
 * Plain data holder for one withdrawal record. It holds the target address, the amount, fee and
 * final amount as strings, an int status, and the commit and confirm times. getStatusStr turns the
 * status code into a localized label through a Context, which must be non-null for any of the
 * seven known codes.
 */
package com.allavex.linkblock.common.modle.vo;

import android.content.Context;
import android.support.annotation.Keep;

import com.allavex.linkblock.R;

@Keep
public class WithdrawRecordVo {

    /**
     * Status codes 0 to 6; any other value makes getStatusStr return the empty string.
     */
    public static final int WAITING_PROCESS = 0;//等待处理
    public static final int APPROVED = 1;//已审核
    public static final int SUCCESSFUL = 2;//提现成功
    public static final int CANCEL = 3;//取消
    public static final int TRANS_IN_PROCESS = 4;//交易中
    public static final int TRANS_FAIL = 5;//交易失败
    public static final int MANUAL = 6;//等待人工处理、审核

    private int id;
    private int uid;
    private int currency;
    private String address;
    /**
     * Amount, fee and final amount are kept as text, so no arithmetic checks that final amount
     * equals amount minus fee.
     */
    private String amount;
    private String fee;
    private String final_amount;
    private int status;
    private String confirm_time;
    private String commit_time;
    private String coin_name;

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

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFinalAmount() {
        return final_amount;
    }

    public void setFinalAmount(String finalAmount) {
        this.final_amount = finalAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * These accessors keep the snake_case name, unlike the camel-case accessors for the other
     * snake_case fields.
     */
    public String getCommit_time() {
        return commit_time;
    }

    public void setCommit_time(String commit_time) {
        this.commit_time = commit_time;
    }

    public String getConfirmTime() {
        return confirm_time;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirm_time = confirmTime;
    }

    public String getCoinName() {
        return coin_name;
    }

    public void setCoinName(String coinName) {
        this.coin_name = coinName;
    }

    /**
     * Switches on status to pick a label resource. For example, status 5 yields string_trans_fail,
     * status 6 yields string_manual, and status 7 yields "".
     */
    public String getStatusStr(Context context) {
        String statusStr = "";
        switch (status) {
            case WAITING_PROCESS:
                statusStr = context.getResources().getString(R.string.string_waiting_process);
                break;
            case APPROVED:
                statusStr = context.getResources().getString(R.string.string_approved);
                break;
            case SUCCESSFUL:
                statusStr = context.getResources().getString(R.string.string_successful);
                break;
            case CANCEL:
                statusStr = context.getResources().getString(R.string.string_canceled);
                break;
            case TRANS_IN_PROCESS:
                statusStr = context.getResources().getString(R.string.string_trans_in_process);
                break;
            case TRANS_FAIL:
                statusStr = context.getResources().getString(R.string.string_trans_fail);
                break;
            case MANUAL:
                statusStr = context.getResources().getString(R.string.string_manual);
                break;
            default:
                break;
        }
        return statusStr;
    }

    /**
     * commit_time is not included in the text; the other fields are printed, some under camel-case
     * labels.
     */
    @Override
    public String toString() {
        return "WithdrawRecordVo{" +
                "id=" + id +
                ", uid=" + uid +
                ", currency=" + currency +
                ", address='" + address + '\'' +
                ", amount='" + amount + '\'' +
                ", fee='" + fee + '\'' +
                ", finalAmount='" + final_amount + '\'' +
                ", status=" + status +
                ", confirmTime='" + confirm_time + '\'' +
                ", coinName='" + coin_name + '\'' +
                '}';
    }
}

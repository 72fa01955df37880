/*
 * Plain data holder for one project's details: identity, schedule strings, amounts, status and the
 * current user's standing in the project. Each field has a getter and setter that store and return
 * the value unchanged, with no validation or conversion. Times are kept as strings and amounts as
 * doubles, so callers do any parsing or arithmetic. Unlike the result wrappers in this package,
 * the class has no @Keep annotation.
 */
package com.allavex.linkblock.common.modle.result;

/**
 * 项目数据详情
 */

public class ProjectDetailItem {

    private int id;
    private String name; //项目名称
    private String en_name; //英文名
    private String principal; //发行者
    /**
     * The begin, end, publish, lock, create and system times are all raw strings. This class
     * neither parses them nor checks that end comes after begin.
     */
    private String begin_time; //开始时间
    private String end_time; //结束时间
    private String publish_time; //上币时间
    private String lock_time; //锁仓周期
    private String create_time; //创建时间
    private String sys_time; //当前时间
    /**
     * Amounts are doubles, so fractional quantities fit but binary rounding applies; for example,
     * adding 0.1 three times does not give exactly 0.3.
     */
    private double target_amount; //项目目标量
    private double personal_max;   //个人最大投资量
    private String currency; //客户货币符
    /**
     * Do not compare this int with the strings from ProjectTabType.getStatusByType, because the
     * two use different codes: there "1" is the ready status, while here 1 means subscribing.
     */
    private int status; //项目状态，0：即将开始;1:认购中;2:成功发行;3:认购失败,4已下架
    private String wp;
    /**
     * Kept as a string, so callers must parse it before any numeric use. It is not derived here
     * from complete_amount and target_amount.
     */
    private String speed; //完成百分比
    /**
     * Together with target_amount this allows a progress figure; for example, 250 of 1000 gives
     * 25%. That figure is not computed here and can differ from speed.
     */
    private double complete_amount; //已完成总量
    /**
     * A string rather than an int, so counting or sorting by participants needs parsing first.
     */
    private String people_num; //参前人数
    private int number;  //认购第几顺位
    private String intro;
    private boolean successful; //是否已经认购成功
    private double user_balance; //用户认购币种余额
    /**
     * Stored independently of personal_max; no setter enforces that the minimum stays at or below
     * the maximum.
     */
    private double personal_min;
    /**
     * An int, not a boolean, so callers compare it to a value rather than testing it as a flag.
     */
    private int hot_project;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getLock_time() {
        return lock_time;
    }

    public void setLock_time(String lock_time) {
        this.lock_time = lock_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public double getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(double target_amount) {
        this.target_amount = target_amount;
    }

    public double getPersonal_max() {
        return personal_max;
    }

    public void setPersonal_max(double personal_max) {
        this.personal_max = personal_max;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public double getComplete_amount() {
        return complete_amount;
    }

    public void setComplete_amount(double complete_amount) {
        this.complete_amount = complete_amount;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public double getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(double user_balance) {
        this.user_balance = user_balance;
    }

    public double getPersonal_min() {
        return personal_min;
    }

    public void setPersonal_min(double personal_min) {
        this.personal_min = personal_min;
    }

    public int getHot_project() {
        return hot_project;
    }

    public void setHot_project(int hot_project) {
        this.hot_project = hot_project;
    }

    /**
     * Lists the fields from id through number only; intro, successful, user_balance, personal_min
     * and hot_project never appear in this output.
     */
    @Override
    public String toString() {
        return "ProjectDetailItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", en_name='" + en_name + '\'' +
                ", principal='" + principal + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", lock_time='" + lock_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", sys_time='" + sys_time + '\'' +
                ", target_amount=" + target_amount +
                ", personal_max=" + personal_max +
                ", currency='" + currency + '\'' +
                ", status=" + status +
                ", wp='" + wp + '\'' +
                ", complete_amount=" + complete_amount +
                ", speed='" + speed + '\'' +
                ", people_num='" + people_num + '\'' +
                ", number=" + number +
                '}';
    }
}

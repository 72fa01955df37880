/*
 * A plain data holder for one post: author name, avatar address, text, publish time and two
 * counters. Fields are filled through setters or by name from parsed JSON. Every field starts out
 * null or zero.
 */
package com.allavex.linkblock.ui.model;

/**
 * One tree-hole post. Parsed by Gson from the jokes feed, so the field names are the JSON names.
 */
public class TreeHole {
    /**
     * 发帖人
     */
    private String username;

    /**
     * 头像地址
     */
    private String iconUrl;

    /**
     * 内容
     */
    private String content;

    /**
     * 发布时间
     */
    private String createTime;

    /**
     * 评论数
     */
    private int commentCount;

    /**
     * 点赞数
     */
    private int praiseCount;

    /**
     * A no-argument constructor lets an empty post be created and then filled field by field.
     */
    public TreeHole() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The publish time is stored as text, exactly as given.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}

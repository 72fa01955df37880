package com.allavex.linkblock.ui.model;

/**
 * An article with only the parts a TreeHole takes over: its content and creation time.
 */
public class GitArticle {
    /**
     * 内容
     */
    private String content;

    /**
     * 创建时间
     */
    private String createTime;

    public GitArticle() {
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}

package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 项目列表
 */
@Keep
public class ProjectWebResult extends BaseWebResult {
    private List<ProjectItem> projects;

    public List<ProjectItem> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectItem> projects) {
        this.projects = projects;
    }
}

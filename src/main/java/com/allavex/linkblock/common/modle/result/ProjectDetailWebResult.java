package com.allavex.linkblock.common.modle.result;

import android.support.annotation.Keep;

/**
 * 项目详情; the invest reply uses the same class and carries no project.
 */
@Keep
public class ProjectDetailWebResult extends BaseWebResult {
    private ProjectDetailItem project;

    public ProjectDetailItem getProject() {
        return project;
    }
}

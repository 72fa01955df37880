/*
 * Maps a list of ProjectItem results to ProjectDigestVo objects, one per item, in the same order.
 */
package com.allavex.linkblock.common.helper;

import com.allavex.linkblock.common.modle.result.ProjectItem;
import com.allavex.linkblock.common.modle.vo.ProjectDigestVo;
import com.allavex.linkblock.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ConvertHelper {

    public static List<ProjectDigestVo> convert(List<ProjectItem> projectItemList) {
        List<ProjectDigestVo> projectDigestVoList = new ArrayList<>();
        // When CollectionUtil.isEmpty reports the input as empty, a new empty list is returned
        // instead of null.
        if (!CollectionUtil.isEmpty(projectItemList)) {
            for (ProjectItem projectItem : projectItemList) {
                ProjectDigestVo projectDigestVo = new ProjectDigestVo(projectItem);
                projectDigestVoList.add(projectDigestVo);
            }
        }
        return projectDigestVoList;

    }
}

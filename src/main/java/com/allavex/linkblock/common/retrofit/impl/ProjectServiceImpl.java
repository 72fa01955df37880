/*
 * Fetches project listings and single project details and submits investments, each as a cold
 * Observable. On subscription, a method sends a GET or POST built from baseUrl on an io thread,
 * parses the reply with the inherited gson, and toasts any non-empty getError_msg on the UI
 * thread. listProject also stores the raw reply of the first page per status through
 * JsonCacheHelper. It then sorts the parsed projects by begin_time, newest first, before emitting
 * them.
 */
package com.allavex.linkblock.common.retrofit.impl;

import com.allavex.linkblock.common.helper.JsonCacheHelper;
import com.allavex.linkblock.common.http.NetWorkManager;
import com.allavex.linkblock.common.modle.result.ProjectDetailWebResult;
import com.allavex.linkblock.common.modle.result.ProjectItem;
import com.allavex.linkblock.common.modle.result.ProjectWebResult;
import com.allavex.linkblock.common.retrofit.IProjectService;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ThreadUtil;
import com.allavex.linkblock.common.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProjectServiceImpl extends BaseServiceImpl implements IProjectService {

    /**
     * Read by Observable.just at call time. Paths are appended to it with no separator, so it
     * needs its trailing slash.
     */
    private String baseUrl;

    public ProjectServiceImpl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Observable<ProjectWebResult> listProject(final String status, final int page) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The page size is fixed at 20, while status and page come from the
                        // caller. For example, page 3 is sent as "3" alongside count "20".
                        return NetWorkManager.getIntance().getRequest(s + "api/project_list_new"
                                , buildParam("status", status
                                        , "page", String.valueOf(page)
                                        , "count", String.valueOf(20)));
                    }
                }).map(new Function<String, ProjectWebResult>() {
                    @Override
                    public ProjectWebResult apply(String s) throws Exception {
                        // Only page 1 is cached, under a file name built from status: status "2"
                        // gives "project2.json". The raw text is stored before parsing, so the
                        // file holds exactly what the server returned for that first page,
                        // whatever it contains.
                        if (page == 1) {
                            JsonCacheHelper.cacheInfo(s, "project" + status + ".json");
                        }
                        final ProjectWebResult projectWebResult = gson.fromJson(s, ProjectWebResult.class);
                        if (StringUtil.isNotEmpty(projectWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(projectWebResult.getError_msg());
                                }
                            });
                        }
                        List<ProjectItem> projectItemList = projectWebResult.getProjects();
                        Comparator descTimeOrderComparator = new Comparator<ProjectItem>() {
                            @Override
                            public int compare(ProjectItem t1, ProjectItem t2) {
                                // Compares begin_time as text, newest first. With t1 "a" and t2
                                // "b", "b".compareTo("a") is positive, so t2 sorts ahead of t1.
                                // Text order matches time order only when all begin_time strings
                                // share one fixed-width format. A pair where either value is empty
                                // per StringUtil.isEmpty counts as equal.
                                return StringUtil.isEmpty(t1.getBegin_time()) || StringUtil.isEmpty(t2.getBegin_time()) ? 0 : t2.getBegin_time().compareTo(t1.getBegin_time());
                            }
                        };
                        // The list is sorted in place, so the list already held by the result is
                        // reordered. setProjects then stores that same list back. A reply with no
                        // list (an error) is passed on unsorted.
                        if (projectItemList != null) {
                            // Collections.sort is stable, so projects that compare as equal keep
                            // the order the server sent them in.
                            Collections.sort(projectItemList, descTimeOrderComparator);
                        }
                        projectWebResult.setProjects(projectItemList);
                        return projectWebResult;
                    }
                });
    }

    @Override
    public Observable<ProjectDetailWebResult> getProjectInfo(final int pid) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // GET with the project id as text, so pid 7 is sent as "7". The parsed
                        // detail is emitted even when it carries an error message.
                        return NetWorkManager.getIntance().getRequest(s + "api/project_info"
                                , buildParam("pid", String.valueOf(pid)));
                    }
                }).map(new Function<String, ProjectDetailWebResult>() {
                    @Override
                    public ProjectDetailWebResult apply(String s) throws Exception {
                        final ProjectDetailWebResult projectDetailWebResult = gson.fromJson(s, ProjectDetailWebResult.class);
                        if (StringUtil.isNotEmpty(projectDetailWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(projectDetailWebResult.getError_msg());
                                }
                            });
                        }
                        return projectDetailWebResult;
                    }
                });
    }

    @Override
    public Observable<ProjectDetailWebResult> investProject(final int pid
            , final String amount
            , final String captcha
            , final String captcha_id) {
        return Observable.just(baseUrl)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // POST that places an investment. The amount is the caller's string, sent
                        // with no number conversion, together with the captcha answer and its
                        // captcha_id. The reply is parsed as ProjectDetailWebResult, the same type
                        // getProjectInfo emits.
                        return NetWorkManager.getIntance().postRequest(s + "api/user/invest/do"
                                , buildParam("pid", String.valueOf(pid)
                                        , "amount", amount
                                        , "captcha", captcha
                                        , "captcha_id", captcha_id));
                    }
                }).map(new Function<String, ProjectDetailWebResult>() {
                    @Override
                    public ProjectDetailWebResult apply(String s) throws Exception {
                        final ProjectDetailWebResult projectDetailWebResult = gson.fromJson(s, ProjectDetailWebResult.class);
                        if (StringUtil.isNotEmpty(projectDetailWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(projectDetailWebResult.getError_msg());
                                }
                            });
                        }
                        return projectDetailWebResult;
                    }
                });
    }
}

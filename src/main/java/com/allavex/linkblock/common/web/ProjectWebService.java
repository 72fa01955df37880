/*
 * Singleton that exposes project list, detail and investment requests as RxJava streams for the
 * UI. Most methods call a ProjectServiceImpl built for ConfigSetting.SAMPLE_HOST and subscribe on
 * the io scheduler. They log the result, keep only results with error code 0, and deliver them on
 * the main thread. listProjects instead fetches the list URL directly through NetWorkManager. It
 * caches the raw JSON in a file named after the status, then parses it with Gson before the same
 * filtering.
 */
package com.allavex.linkblock.common.web;

import com.google.gson.Gson;
import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.helper.JsonCacheHelper;
import com.allavex.linkblock.common.http.NetWorkManager;
import com.allavex.linkblock.common.modle.result.ProjectDetailWebResult;
import com.allavex.linkblock.common.modle.result.ProjectWebResult;
import com.allavex.linkblock.common.retrofit.IProjectService;
import com.allavex.linkblock.common.retrofit.impl.ProjectServiceImpl;
import com.allavex.linkblock.common.util.DebugUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class ProjectWebService extends BaseWebService {
    protected static final String TAG = "ProjectWebService";
    /**
     * Field initializers run before the constructor body, so the constructor replaces this
     * retrofit-created service with a ProjectServiceImpl. Every method uses that replacement.
     */
    private IProjectService projectService = retrofit.create(IProjectService.class);

    private ProjectWebService(){

        projectService = new ProjectServiceImpl(ConfigSetting.SAMPLE_HOST);
    }

    public static ProjectWebService getInstance(){
        // The Inner holder creates the instance on the first call.
        return ProjectWebService.Inner.INSTANCE;
    }

    /**
     * Paged list through the service, with status and page passed unchanged.
     */
    public Observable<ProjectWebResult> listProject(String status, int page) {
        return projectService.listProject(status, page)
            .subscribeOn(Schedulers.io())
            .filter(new Predicate<ProjectWebResult>() {
                @Override
                public boolean test(ProjectWebResult projectWebResult) throws Exception {
                    DebugUtil.debug(TAG, projectWebResult.toString());
                    return projectWebResult.getError_code() == 0;
                }
            })
            .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ProjectWebResult> listProjects(final String status) {

        // The status is appended as given, so status open gives SAMPLE_HOST +
        // "api/project_list?status=open". just emits on the subscribing thread, so observeOn is
        // what moves the maps below onto the io scheduler.
        return Observable.just(ConfigSetting.SAMPLE_HOST + "api/project_list?status=" + status)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws Exception {
                        // Start timestamp; together with the ones after parsing and in the filter,
                        // it shows how long each step took.
                        DebugUtil.debug(TAG, "" + System.currentTimeMillis());
                        // A blocking GET; if it throws, the stream ends with onError instead of a
                        // result.
                        String strResult = NetWorkManager.getIntance().getRequest(url,null);
                        // The raw response is cached before parsing, for example as
                        // projectopen.json. A response that later fails the code check is
                        // therefore still cached.
                        JsonCacheHelper.cacheInfo(strResult, "project" + status + ".json");
                        DebugUtil.debug("BaseResult", strResult);
                        return strResult;
                    }
                })
                .map(new Function<String, ProjectWebResult>() {
                    @Override
                    public ProjectWebResult apply(String strResult) throws Exception {
                        DebugUtil.debug(TAG, "" + System.currentTimeMillis());
                        // Gson builds the ProjectWebResult from the same string that was cached; a
                        // parse failure also ends the stream with onError.
                        return new Gson().fromJson(strResult,ProjectWebResult.class);
                    }
                })
                .filter(new Predicate<ProjectWebResult>() {
                    @Override
                    public boolean test(ProjectWebResult projectWebResult) throws Exception {
                        DebugUtil.debug(TAG, "" + System.currentTimeMillis());
                        // Non-zero codes are dropped, so the subscriber sees no onNext and no
                        // error.
                        return projectWebResult.getError_code() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<ProjectDetailWebResult> getProjectInfo(int pid){
        // Detail for one project id, logged and filtered on code 0 like the list call.
        return projectService.getProjectInfo(pid)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<ProjectDetailWebResult>() {
                    @Override
                    public boolean test(ProjectDetailWebResult projectDetailWebResult) throws Exception {
                        DebugUtil.debug(TAG, projectDetailWebResult.toString());
                        return projectDetailWebResult.getError_code() == 0;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ProjectDetailWebResult> investProject(int pid, String amount, String captcha, String captchaId){
        // amount is sent as a String together with the captcha and its id. A refused investment
        // shows up as no onNext rather than as an error.
        return projectService.investProject(pid, amount, captcha, captchaId)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<ProjectDetailWebResult>() {
                    @Override
                    public boolean test(ProjectDetailWebResult projectDetailWebResult) throws Exception {
                        DebugUtil.debug(TAG, projectDetailWebResult.toString());
                        return projectDetailWebResult.getError_code() == 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Holder class, so the single instance is created lazily on first access.
     */
    private static class Inner{
        private static ProjectWebService INSTANCE = new ProjectWebService();
    }

}

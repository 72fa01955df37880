package com.allavex.linkblock.common.retrofit;

import com.allavex.linkblock.common.modle.result.ProjectDetailWebResult;
import com.allavex.linkblock.common.modle.result.ProjectWebResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IProjectService {
    /**
     * 获取首页规项目列表
     * @param status  项目状态 不传状态将获取所有状态
     * @param page  获取页码
     * @return
     */
    @GET("api/project_list")
    Observable<ProjectWebResult> listProject(@Query("status") String status , @Query("page") int page);

    /**
     * 获取项目详细
     * @param projectId  项目ID
     * @return
     */
    @GET("api/project_info")
    Observable<ProjectDetailWebResult> getProjectInfo(@Query("pid")int projectId);

    /**
     * 发起项目投资
     * @param projectId    项目ID
     * @param amount    投资金额
     * @param newCaptcha    新验证码
     * @param newCaptchaId  新验证码id
     * @return
     */
    @POST("api/user/invest/do")
    Observable<ProjectDetailWebResult> investProject(@Query("pid") int projectId, @Query("amount") String amount,  @Query
            ("captcha") String newCaptcha, @Query("captcha_id") String newCaptchaId);
}

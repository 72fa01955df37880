package com.allavex.linkblock.common.retrofit;

import com.allavex.linkblock.common.modle.ServerResult;
import com.allavex.linkblock.common.modle.result.AppResult;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.CommissionRankResult;
import com.allavex.linkblock.common.modle.result.CommissionResult;
import com.allavex.linkblock.common.modle.result.IDCardWebResult;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.modle.result.UserInfoResult;
import com.allavex.linkblock.common.modle.result.VipInfoResult;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface IUserCenterService {

    Observable<CommissionResult>  listCommission();

    Observable<CommissionRankResult>  listCommissionRank();

    /**
     * 获取APP版本信息
     * @return
     */
    @GET("app/package/upload_app")
    Observable<AppResult> getAppInfo();
    /**
     * 登录
     *
     * @param email
     * @param password
     * @param newCaptcha
     * @return
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    Observable<UserCenterWebResult> login(@Field("email") String email, @Field("pwd") String password, @Field
            ("captcha") String newCaptcha, @Field("captcha_id") String newCaptchaId);

    /**
     * This login is an overload told apart from the four-argument one only by its parameters. It
     * returns a Call, so nothing is sent until the caller runs execute or enqueue. A Call runs
     * only once, so use clone to send it again.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<ServerResult> login(@Field("username") String name, @Field("password") String pass);


    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("api/user/profile/info")
    UserInfoResult userInfo(@Query("uid") String uid) throws IOException;


    /**
     * 校验邮箱是否已注册
     *
     * @param emailAddress 邮箱
     * @return
     */
    @GET("api/assist/check_email")
    Observable<UserCenterWebResult> checkEmail(@Query("email") String emailAddress);

    /**
     * 获取图形验证码
     *
     * @return
     */
    @GET("api/assist/captcha")
    Observable<UserCenterWebResult> captcha();


    /**
     * 发送邮箱验证码
     *
     * @param newCaptchaId 验证码id
     * @param newCaptcha   验证码
     * @param receiverMail 收件人邮箱
     * @return
     */
    @POST("api/assist/send_pin_code")
    Observable<UserCenterWebResult> sendPinCode(@Query("captcha_id") String newCaptchaId, @Query("captcha") String
            newCaptcha, @Query("email") String receiverMail, @Query("type") int pinType, @Query("authType") int authType);


    /**
     * 注册
     *
     * @param email   邮箱
     * @param pwd     密码
     * @param pinCode 验证码
     * @return
     */
    @POST("api/auth/register")
    Observable<UserCenterWebResult> register(@Query("email") String email, @Query("pwd") String pwd, @Query
            ("pin_code") String pinCode);


    /**
     * 找回密码，重置密码
     *
     * @param email   邮箱
     * @param newPwd  新密码
     * @param pinCode 验证码
     * @return
     */
    @POST("api/auth/reset_pwd")
    Observable<UserCenterWebResult> resetPwd(@Query("email") String email, @Query("new_pwd") String newPwd, @Query
            ("pin_code") String pinCode);

    /**
     * 修改密码
     *
     * @param oldPwd  原密码
     * @param newPwd  新密码
     * @param pincode 验证码
     * @return
     */
    @POST("api/user/profile/pwd")
    Observable<UserCenterWebResult> modifyPwd(
            @Query("old_pwd") String oldPwd,
            @Query("new_pwd") String newPwd,
            @Query("pin_code") String pincode
    );


    /**
     * 注销
     *
     * @return
     */
    @POST("api/auth/logout")
    Observable<UserCenterWebResult> logout();

    /**
     * 设置交易密码
     *
     * @param oldTradingPwd 原交易密码
     * @param newTradingPwd 新密碼
     * @param pincode       验证码
     * @return
     */
    @POST("api/user/profile/trading_pwd")
    Observable<UserCenterWebResult> modifyTradingPwd(@Query("old_trading_pwd") String oldTradingPwd, @Query("new_trading_pwd") String
            newTradingPwd, @Query("pin_code") String pincode);

    /**
     * 实名认证图片上传
     *
     * @param filename header需要的文件名称
     * @param flag header需要的是否正面认证
     * @param file 上传的实名认证图片
     * @return
     */
    @Multipart
    @POST("api/user/profile/upload")
    Observable<IDCardWebResult> idCardPicUpload(@Header("file_name") String filename, @Header("flag") String flag, @Part
            ("file\"; filename=\"test.jpg\"") RequestBody file);

    /**
     * 实名认证提交
     *
     * @param fullname  真实姓名
     * @param idNumber  身份证号码
     * @param fontImg   正面图片
     * @param backImg   反面图片
     * @param peopleImg 手持上传
     * @param tradePin  交易密码
     * @return
     */
    @POST("api/user/profile/certificate")
    Observable<IDCardWebResult> idCardCertificate(@Query("fullname") String fullname, @Query("id_number") String
            idNumber, @Query("front_img") String fontImg, @Query("back_img") String backImg,
                                                  @Query("people_img") String peopleImg, @Query("pin_code") String
                                                          tradePin);

    /**
     * 获取VIP任务信息
     *
     * @return
     */
    @GET("api/vip_sell_info")
    Observable<VipInfoResult> fetchVipSellInfo();


    /**
     * 购买VIP
     *
     * @param goodsSubjectId VIP商品ID
     * @param uid            用户ID
     * @param goodsMode      商品类型模式
     * @return
     */
    Observable<BaseWebResult> purchaseVip(long goodsSubjectId, int uid, int
            goodsMode);
}

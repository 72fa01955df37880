/*
 * Wraps the account calls of IUserCenterService for the UI layer: captcha, login, registration,
 * pin codes, passwords, identity verification, app info, commissions and VIP purchase. Each
 * Observable method forwards its arguments to one UserCenterServiceImpl built for
 * ConfigSetting.EXCHANGE_HOST. It runs the request on the io scheduler, logs each response, keeps
 * only responses whose error_code is 0, and observes on the Android main thread. userInfo is the
 * exception: it calls the service synchronously on the caller's thread, with no scheduler or
 * error_code filter. A single instance is reached through getInstance.
 */
package com.allavex.linkblock.common.web;

import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.modle.result.AppResult;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.CommissionRankResult;
import com.allavex.linkblock.common.modle.result.CommissionResult;
import com.allavex.linkblock.common.modle.result.IDCardWebResult;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.modle.result.UserInfoResult;
import com.allavex.linkblock.common.modle.result.VipInfoResult;
import com.allavex.linkblock.common.retrofit.IUserCenterService;
import com.allavex.linkblock.common.retrofit.impl.UserCenterServiceImpl;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.JwtUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class UserCenterWebService extends BaseWebService {

    /**
     * Log tag for the DebugUtil call in each response filter.
     */
    protected static final String TAG = "UserCenterWebService";


    /**
     * Private so that instances come only from the Inner holder.
     */
    private UserCenterWebService() {
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so exactly one instance
     * exists and it is created lazily.
     */
    private static class Inner {
        private static UserCenterWebService INSTANCE = new UserCenterWebService();
    }

    public static UserCenterWebService getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * The one service client shared by every method of the singleton.
     */
    private IUserCenterService userCenterService = new UserCenterServiceImpl(ConfigSetting.EXCHANGE_HOST);


    /**
     * 获取验证码
     */
    public Observable<UserCenterWebResult> captcha() {
        // A failed captcha response is filtered out, so the subscriber sees no emission rather
        // than an error code.
        return userCenterService.captcha()
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    /**
     * 登录
     *
     * @param email   邮箱
     * @param pwd     密码
     * @param captcha 验证码
     */
    public Observable<UserCenterWebResult> login(String email, String pwd, String captcha, String captchaId) {
        // captchaId is forwarded after captcha, in the same order as this method's parameters.
        return userCenterService.login(email, pwd, captcha, captchaId)
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Only a response with error_code 0 reaches the subscriber. Rejected registrations are visible
     * only in the debug log.
     */
    public Observable<UserCenterWebResult> register(String email, String pwd, String pinCode) {
        return userCenterService.register(email, pwd, pinCode)
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<UserCenterWebResult> sendPinCode(String email, String captcha, String captchaId, int type) {
        // authType is fixed at 1 for every call; callers can't choose it.
        int authType = 1;
        // The service takes its arguments in a different order from this method: captchaId,
        // captcha, email, type, then authType. Keep this order if either signature changes.
        return userCenterService.sendPinCode(captchaId, captcha, email, type, authType)
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Identifies the account by email and pinCode. Unlike modifyPwd, it sends no old password.
     */
    public Observable<UserCenterWebResult> resetPwd(String email, String pwd, String pinCode) {
        return userCenterService.resetPwd(email, pwd, pinCode)
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<UserCenterWebResult> checkEmail(String email) {
        return userCenterService.checkEmail(email)
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Sends no email. The request carries only the old password, the new password and the pin
     * code.
     */
    public Observable<UserCenterWebResult> modifyPwd(String oldPwd, String newPwd, String pinCode) {
        return userCenterService.modifyPwd(oldPwd, newPwd, pinCode)
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Same three-value shape as modifyPwd, but for the trading password.
     */
    public Observable<UserCenterWebResult> modifyTradingPwd(String oldTradingPwd, String newTradingPwd, String pinCode) {
        return userCenterService.modifyTradingPwd(oldTradingPwd, newTradingPwd, pinCode)
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments. A logout response with a nonzero error_code is dropped, so a failed
     * logout emits no item.
     */
    public Observable<UserCenterWebResult> logout() {
        return userCenterService.logout()
                .subscribeOn(Schedulers.io())
                .filter(userCenterWebResult -> {
                    DebugUtil.debug(TAG, userCenterWebResult.toString());
                    return userCenterWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the service result directly and blocks the calling thread for as long as the call
     * takes. Because the response is not filtered, callers must check its error_code themselves.
     * The literal "ucode" is passed to JwtUtil.parseJWT, and the declared Exception reaches the
     * caller.
     */
    public UserInfoResult userInfo() throws Exception {
        return userCenterService.userInfo(JwtUtil.parseJWT("ucode"));
    }


    /**
     * img is a RequestBody the caller builds. It is forwarded together with fileName and fileFlag
     * as given.
     */
    public Observable<IDCardWebResult> idCardPicUpload(String fileName, String fileFlag, RequestBody img) {
        return userCenterService.idCardPicUpload(fileName, fileFlag, img)
                .subscribeOn(Schedulers.io())
                .filter(idCardWebResult -> {
                    DebugUtil.debug(TAG, idCardWebResult.toString());
                    return idCardWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<IDCardWebResult> idCardCertificate(String fullName,
                                                         String idNumber,
                                                         String frontImg,
                                                         String backImg,
                                                         String peopleImg,
                                                         String pinCode) {
        // All six strings are forwarded unchanged, with no empty or null check here.
        return userCenterService.idCardCertificate(fullName, idNumber, frontImg, backImg, peopleImg, pinCode)
                .subscribeOn(Schedulers.io())
                .filter(idCardWebResult -> {
                    DebugUtil.debug(TAG, idCardWebResult.toString());
                    return idCardWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<AppResult> getAppInfo() {
        // The trailing semicolon sits on its own line but still ends the same return statement.
        return userCenterService.getAppInfo()
                .subscribeOn(Schedulers.io())
                .filter(appResult -> {
                    DebugUtil.debug(TAG, appResult.toString());
                    return appResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Same chain as the others. Only a commission list with error_code 0 is emitted.
     */
    public Observable<CommissionResult> listCommission() {
        return userCenterService.listCommission()
                .subscribeOn(Schedulers.io())
                .filter(commissionResult -> {
                    DebugUtil.debug(TAG, commissionResult.toString());
                    return commissionResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Results are delivered on the main thread, so a subscriber can update views directly.
     */
    public Observable<CommissionRankResult> listCommissionRank() {
        return userCenterService.listCommissionRank()
                .subscribeOn(Schedulers.io())
                .filter(commissionRankResult -> {
                    DebugUtil.debug(TAG, commissionRankResult.toString());
                    return commissionRankResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VipInfoResult> fetchVipSellInfo() {
        return userCenterService.fetchVipSellInfo()
                .subscribeOn(Schedulers.io())
                .filter(vipInfoResult -> {
                    DebugUtil.debug(TAG, vipInfoResult.toString());
                    return vipInfoResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<BaseWebResult> purchaseVip(long goodsSubjectId, int uid, int goodsMode) {
        // goodsSubjectId is a long while uid and goodsMode are ints, and all three reach the
        // service in the declared order.
        return userCenterService.purchaseVip(goodsSubjectId,uid,goodsMode)
                .subscribeOn(Schedulers.io())
                .filter(baseWebResult -> {
                    DebugUtil.debug(TAG, baseWebResult.toString());
                    return baseWebResult.getError_code() == 0;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}

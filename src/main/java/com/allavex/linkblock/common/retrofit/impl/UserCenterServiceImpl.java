/*
 * Sends the user-center requests (authentication, captcha, PIN codes, passwords, profile, ID
 * upload and certification, app info, commission and VIP) to one base URL held per instance. Each
 * Observable method is cold: it emits the base URL, moves to the io scheduler, makes a blocking
 * request through the shared NetWorkManager instance, and parses the JSON body with the inherited
 * gson into a typed result. A non-empty error_msg in that result is shown as a toast on the UI
 * thread, but the result is still emitted, so callers must inspect it themselves. userInfo does
 * the same work synchronously on the calling thread.
 */
package com.allavex.linkblock.common.retrofit.impl;

import android.support.annotation.WorkerThread;

import com.allavex.linkblock.common.http.NetWorkManager;
import com.allavex.linkblock.common.modle.ServerResult;
import com.allavex.linkblock.common.modle.result.AppResult;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.CommissionRankResult;
import com.allavex.linkblock.common.modle.result.CommissionResult;
import com.allavex.linkblock.common.modle.result.IDCardWebResult;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.modle.result.UserInfoResult;
import com.allavex.linkblock.common.modle.result.VipInfoResult;
import com.allavex.linkblock.common.retrofit.IUserCenterService;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ThreadUtil;
import com.allavex.linkblock.common.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Extends BaseServiceImpl for the gson instance and the buildParam helper, which this class uses
 * without declaring them.
 */
public class UserCenterServiceImpl extends BaseServiceImpl implements IUserCenterService {

    /**
     * Prefix for every endpoint below. Paths are joined by plain concatenation with no separator,
     * so the value must end in a slash: a base of "X/" gives "X/api/auth/login", while "X" would
     * give "Xapi/auth/login".
     */
    private String baseUrl;

    public UserCenterServiceImpl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Call<ServerResult> login(String username, String password) {
        return null;
    }

    /**
     * The four arguments are final so the anonymous Function below can capture them; they are read
     * only when a subscriber runs the chain.
     */
    @Override
    public Observable<UserCenterWebResult> login(final String email, final String pwd,
                                                 final String captcha, final String captcha_id) {
        // Nothing is sent until subscription. just emits baseUrl on the subscribing thread, and
        // observeOn moves both maps onto an io thread, so the blocking request never runs on the
        // caller's thread. Subscribers also receive the result on that io thread unless they add
        // their own observeOn. Each new subscription sends the request again.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // buildParam receives names and values alternately, so adding a field
                        // means adding both at once, in this pattern. Any exception from the
                        // request ends the stream with onError, and the parse step below never
                        // runs.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/auth/login", buildParam("email", email
                                        , "pwd", pwd, "captcha", captcha, "captcha_id",
                                        captcha_id));
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        // Gson returns null for an empty body, so the getError_msg call on the
                        // next line would throw a NullPointerException, which the stream delivers
                        // as onError.
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        // A server-reported error does not fail the stream. The toast is only a
                        // side effect, and the parsed object is still returned below.
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            // The map runs on an io thread, but the toast must be shown from the
                            // UI thread, so it is posted there. The local is final so the
                            // anonymous Runnable can capture it.
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        // Returned for success and error responses alike; the subscriber tells
                        // them apart by the result's own fields.
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> captcha() {
        // Same chain as login but with no caller input, so the only value flowing in is the base
        // URL itself.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // A GET with a null parameter set, so only the path identifies the
                        // request.
                        return NetWorkManager.getIntance()
                                .getRequest(s + "api/assist/captcha", null);
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> register(final String email, final String pwd,
                                                    final String pinCode) {
        // Registration follows the same pipeline; only the endpoint and the three form fields
        // differ.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The Java name pinCode goes out under the key pin_code, the key the other
                        // PIN-protected calls in this class also use.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/auth/register", buildParam("email", email, "pwd", pwd,
                                        "pin_code", pinCode));
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> sendPinCode(final String captcha_id, final String captcha,
                                                       final String email, final int type,
                                                       final int authType) {
        // Two of the five inputs are ints, so they must be turned into strings before they reach
        // buildParam.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // type and authType are sent as decimal text: type 3 and authType 1 become
                        // "3" and "1". Keys are sent exactly as written; authType is camelCase
                        // while captcha_id is snake_case.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/assist/send_pin_code", buildParam("captcha_id", captcha_id,
                                        "captcha", captcha, "email", email, "type", String.valueOf(type)
                                        , "authType", String.valueOf(authType)));
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        // Parsed into the same UserCenterWebResult as login and register, so one
                        // result type covers every auth-style endpoint here.
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> resetPwd(final String email, final String newPwd,
                                                    final String pinCode) {
        // Password reset runs on the same io-scheduled chain; the request is still deferred to
        // subscription.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Sends email, new_pwd and pin_code; unlike modifyPwd, no old password is
                        // included.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/auth/reset_pwd", buildParam("email", email, "new_pwd",
                                        newPwd, "pin_code", pinCode));
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> modifyPwd(final String oldPwd, final String newPwd,
                                                     final String pinCode) {
        // Same chain as resetPwd, aimed at the profile endpoint instead of the auth one.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // No email or user identifier is in the parameters; only old_pwd, new_pwd
                        // and pin_code are posted.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/user/profile/pwd", buildParam("old_pwd", oldPwd, "new_pwd",
                                        newPwd, "pin_code", pinCode));
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> modifyTradingPwd(final String oldTradingPwd, final String newTradingPwd,
                                                            final String pinCode) {
        // Mirrors modifyPwd, but for the trading password.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Uses its own endpoint and the keys old_trading_pwd and new_trading_pwd,
                        // so it never touches the values sent by modifyPwd.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/user/profile/trading_pwd", buildParam("old_trading_pwd", oldTradingPwd,
                                        "new_trading_pwd", newTradingPwd, "pin_code", pinCode));
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> logout() {
        // Logout carries no caller data and is deferred like the others, so nothing is sent until
        // a subscriber is attached.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // A POST with null parameters; the request body holds no form fields from
                        // this class.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/auth/logout", null);
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        // The parse and toast handling match the other auth calls, so a logout
                        // error is shown but still emitted as a normal result.
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    /**
     * Unlike the rest, this call is synchronous: the request and the parse run on the calling
     * thread, which the annotation marks as a background thread. An IOException from the request
     * goes straight to the caller instead of to an onError handler.
     */
    @WorkerThread
    @Override
    public UserInfoResult userInfo(final String uid) throws IOException {
        // uid is already a String, so String.valueOf passes it through unchanged and turns a null
        // into the text "null".
        String result = NetWorkManager.getIntance()
                .getRequest(baseUrl + "api/user/profile/info", buildParam("uid", String.valueOf(uid)));
        // An empty body makes this null, and the next line then throws a NullPointerException to
        // the caller.
        final UserInfoResult userInfoResult = gson.fromJson(result, UserInfoResult.class);
        if (StringUtil.isNotEmpty(userInfoResult.getError_msg())) {
            // The toast is posted, not shown in place, so it may appear after this method has
            // returned and the caller has moved on.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(userInfoResult.getError_msg());
                }
            });
        }
        // Returned even when error_msg is set, matching the Observable methods.
        return userInfoResult;
    }


    @Override
    public Observable<IDCardWebResult> idCardPicUpload(final String fileName, final String fileFlag,
                                                       final RequestBody img) {
        // The image body is captured by the closure and written out each time the Observable is
        // subscribed.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Uses NetWorkManager's upload instead of postRequest, passing fileName,
                        // fileFlag and the RequestBody as separate arguments instead of through
                        // buildParam.
                        return NetWorkManager.getIntance().upload(s + "api/user/profile/upload",
                                fileName, fileFlag, img);
                    }
                }).map(new Function<String, IDCardWebResult>() {
                    @Override
                    public IDCardWebResult apply(String s) throws Exception {
                        // Parsed into IDCardWebResult, the same type idCardCertificate returns.
                        final IDCardWebResult idCardWebResult = gson.fromJson(s, IDCardWebResult.class);
                        if (StringUtil.isNotEmpty(idCardWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(idCardWebResult.getError_msg());
                                }
                            });
                        }
                        return idCardWebResult;
                    }
                });
    }

    @Override
    public Observable<IDCardWebResult> idCardCertificate(final String fullname, final String idNumber,
                                                         final String frontImg, final String backImg,
                                                         final String peopleImg, final String pinCode) {
        // Six string inputs, all captured for the deferred request below.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // frontImg, backImg and peopleImg are plain string form values here, not
                        // file bodies as in idCardPicUpload. Keys are snake_case, such as
                        // id_number and people_img.
                        return NetWorkManager.getIntance()
                                .postRequest(s + "api/user/profile/certificate", buildParam("fullname", fullname,
                                        "id_number", idNumber, "front_img", frontImg, "back_img", backImg,
                                        "people_img", peopleImg, "pin_code", pinCode));
                    }
                }).map(new Function<String, IDCardWebResult>() {
                    @Override
                    public IDCardWebResult apply(String s) throws Exception {
                        final IDCardWebResult idCardWebResult = gson.fromJson(s, IDCardWebResult.class);
                        if (StringUtil.isNotEmpty(idCardWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(idCardWebResult.getError_msg());
                                }
                            });
                        }
                        return idCardWebResult;
                    }
                });
    }

    @Override
    public Observable<UserCenterWebResult> checkEmail(final String email) {
        // Same deferred io-scheduled pattern, with the email as its only input.
        return Observable.just(baseUrl).observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The email travels in the GET parameters, not in a request body.
                        return NetWorkManager.getIntance()
                                .getRequest(s + "api/assist/check_email", buildParam("email", email));
                    }
                }).map(new Function<String, UserCenterWebResult>() {
                    @Override
                    public UserCenterWebResult apply(String s) throws Exception {
                        // The check's outcome is carried only in this parsed result; an error_msg
                        // is toasted but does not turn into onError.
                        final UserCenterWebResult userCenterWebResult = gson.fromJson(s, UserCenterWebResult.class);
                        if (StringUtil.isNotEmpty(userCenterWebResult.getError_msg())) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(userCenterWebResult.getError_msg());
                                }
                            });
                        }
                        return userCenterWebResult;
                    }
                });
    }

    @Override
    public Observable<AppResult> getAppInfo() {
        // Takes no arguments; every call sends the same request.
        return Observable.just(baseUrl).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // app_type is fixed, so String.valueOf(2) always sends "2", whoever calls.
                return NetWorkManager.getIntance().getRequest(s + "api/app/package/upload_app", buildParam("app_type", String.valueOf(2)));
            }
        }).map(new Function<String, AppResult>() {
            @Override
            public AppResult apply(String s) throws Exception {
                // Parsed into AppResult, with the same toast-on-error handling as the rest.
                final AppResult appResult = gson.fromJson(s, AppResult.class);
                if (StringUtil.isNotEmpty(appResult.getError_msg())) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(appResult.getError_msg());
                        }
                    });
                }
                return appResult;
            }
        });

    }

    @Override
    public Observable<CommissionResult> listCommission() {
        // The commission list is fetched with the same deferred chain.
        return Observable.just(baseUrl).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // A POST with null parameters, unlike the rank query below, which is a GET.
                return NetWorkManager.getIntance().postRequest(s + "api/user/commission/list", null);
            }
        }).map(new Function<String, CommissionResult>() {
            @Override
            public CommissionResult apply(String s) throws Exception {
                // An error here is only toasted; the list result is still emitted.
                final CommissionResult commissionResult = gson.fromJson(s, CommissionResult.class);
                if (StringUtil.isNotEmpty(commissionResult.getError_msg())) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(commissionResult.getError_msg());
                        }
                    });
                }
                return commissionResult;
            }
        });
    }

    @Override
    public Observable<CommissionRankResult> listCommissionRank() {
        // The rank data is fetched with the same deferred chain.
        return Observable.just(baseUrl).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // The path sits under api/auth rather than api/user/commission, so it is a
                // different endpoint from listCommission, not a variant of it.
                return NetWorkManager.getIntance().getRequest(s + "api/auth/rank", null);
            }
        }).map(new Function<String, CommissionRankResult>() {
            @Override
            public CommissionRankResult apply(String s) throws Exception {
                // Parsed into its own CommissionRankResult type, kept apart from CommissionResult.
                final CommissionRankResult commissionRankResult = gson.fromJson(s, CommissionRankResult.class);
                if (StringUtil.isNotEmpty(commissionRankResult.getError_msg())) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(commissionRankResult.getError_msg());
                        }
                    });
                }
                return commissionRankResult;
            }
        });
    }

    @Override
    public Observable<VipInfoResult> fetchVipSellInfo() {
        // Fetches the VIP sale information the same deferred way.
        return Observable.just(baseUrl).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // A GET with no parameters.
                return NetWorkManager.getIntance().getRequest(s + "api/vip_sell_info_app", null);
            }
        }).map(new Function<String, VipInfoResult>() {
            @Override
            public VipInfoResult apply(String s) throws Exception {
                // Parsed into VipInfoResult; the error_msg check matches the other methods.
                final VipInfoResult vipInfoResult = gson.fromJson(s, VipInfoResult.class);
                if (StringUtil.isNotEmpty(vipInfoResult.getError_msg())) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(vipInfoResult.getError_msg());
                        }
                    });
                }
                return vipInfoResult;
            }
        });
    }

    @Override
    public Observable<BaseWebResult> purchaseVip(final long goodsSubjectId,final int uid, final int goodsMode) {
        // The purchase is posted with the same deferred, io-scheduled chain.
        return Observable.just(baseUrl).observeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // All three numbers are sent as decimal text: goodsSubjectId 1024L becomes "1024"
                // and uid 7 becomes "7". The keys here are camelCase, unlike the snake_case keys
                // used by the profile endpoints.
                return NetWorkManager.getIntance().postRequest(s + "api/vip/v1/app/purchase",
                        buildParam("goodsSubjectId", String.valueOf(goodsSubjectId)
                                ,"uid", String.valueOf(uid), "goodsMode", String.valueOf(goodsMode)));
            }
        }).map(new Function<String, BaseWebResult>() {
            @Override
            public BaseWebResult apply(String s) throws Exception {
                // Parsed only as BaseWebResult, so error_msg is the one field this method reads;
                // any further response data is left to the caller.
                final BaseWebResult baseWebResult = gson.fromJson(s, BaseWebResult.class);
                if (StringUtil.isNotEmpty(baseWebResult.getError_msg())) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(baseWebResult.getError_msg());
                        }
                    });
                }
                return baseWebResult;
            }
        });
    }
}

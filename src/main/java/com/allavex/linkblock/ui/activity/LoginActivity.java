/*
 * Signs in with a username and password. A sign-in click reads both text fields into member
 * fields, and login runs only when neither value is empty. login wraps an HTTP POST to
 * ConfigSetting.LOGIN_URL in an Observable, runs it on the io scheduler, parses the reply into
 * ServerResult with Gson, and handles the result on the main thread. A result code of "0" opens
 * the user center with ConfigSetting.PORTRAIT_URL; any other code shows a failure toast.
 */
package com.allavex.linkblock.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.http.HttpManager;
import com.allavex.linkblock.common.modle.ServerResult;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.ui.base.BaseLogActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录的页面
 */
public class LoginActivity extends BaseLogActivity {
    /**
     * Tag passed to DebugUtil for this screen's debug output.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.log_lv)
    ListView mLogLv;
    //登录UI
    @BindView(R.id.email)
    AutoCompleteTextView mEmailView;//登录名
    @BindView(R.id.password)
    EditText mPasswordView;//密码
    @BindView(R.id.login_form)
    View mLoginFormView;
    @BindView(R.id.email_sign_in_button)
    Button mSignInBtn;
    //用户名
    private String username;
    //密码
    private String password;
    //进度条
    private ProgressDialog mProgressDialog;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The toasts and the navigation in this class use mContext, so it is set before the events
        // are bound.
        mContext = this;
        bindEvents();
    }

    /**
     * 绑定事件
     */
    private void bindEvents() {
        // RxView.clicks emits once per click, and each click reads the text fields again, so the
        // request sends the text that is current at that click.
        RxView.clicks(mSignInBtn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                username = mEmailView.getText().toString();
                password = mPasswordView.getText().toString();
                // For example, username "a" with an empty password fails checkInput, so the toast
                // is shown and no request is sent.
                if (checkInput(username, password)) {
                    login();
                } else {
                    Toast.makeText(mContext, "请检查输入是否正确", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 链接服务的登录授权页面
     */
    private Observable<String> justLogin() {
        // The Observable is cold: the POST runs once for each subscription, on the thread that
        // subscribes, which login sets to io.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                DebugUtil.debug(TAG, "开始登录");
                try {
                    // The raw response goes downstream as one string and then completion. If the
                    // request throws, the exception goes to onError and no value is emitted.
                    String loginResult = HttpManager.postRequest(ConfigSetting.LOGIN_URL, buildParamMap());
                    e.onNext(loginResult);
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(exception);
                }
            }
        });
    }

    /**
     * 登录请求接口。
     */
    private void login() {
        // The map stage sits before observeOn, so parsing also runs on io. A Gson parse failure
        // ends in onError.
        justLogin().map(new Function<String, ServerResult>() {
            @Override
            public ServerResult apply(@NonNull String s) throws Exception {
                return new Gson().fromJson(s, ServerResult.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ServerResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {
                closeProgressDialog();
            }

            // Request errors and parse errors both end here and show their localized message.
            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("错误信息：" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(ServerResult loginResult) {
                // onNext dismisses the dialog itself, and onComplete then calls
                // closeProgressDialog again. Both paths check for null.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showToast(loginResult.getDescription());//登录返回提示
                DebugUtil.debug(mContext, TAG, new Gson().toJson(loginResult));//显示调试信息。
                // The result code is compared as the string "0". Putting the literal first sends a
                // null code to the failure branch instead of throwing.
                if ("0".equals(loginResult.getResultCode())) {
                    UserCenterActivity.navigateTo(mContext, ConfigSetting.PORTRAIT_URL);//转跳到用户中心页面
                } else {
                    ToastUtil.showToast("登录失败");
                }
            }
        });
    }

    private void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @VisibleForTesting
    public boolean checkInput(String username, String password) {
        // Both values must be non-empty by StringUtil.isEmpty. The method is public for tests, as
        // its annotation marks.
        return !(StringUtil.isEmpty(username) || StringUtil.isEmpty(password));
    }

    /**
     * 请求的参数map 封装username以及password
     */
    private Map<String, String> buildParamMap() {
        // Builds the POST form from the username and password fields at request time, under the
        // keys "username" and "password".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", username);
        paramMap.put("password", password);
        return paramMap;
    }
}

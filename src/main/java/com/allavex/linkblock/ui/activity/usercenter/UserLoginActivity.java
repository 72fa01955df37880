/*
 * Shows the login screen. On creation it binds the views, pre-fills the account field with the
 * last saved email and requests an image captcha; the image fills mCaptchaIv and its id is kept in
 * mCaptchaId. Tapping login validates the three inputs, then sends account, password, typed
 * captcha and mCaptchaId through UserCenterWebService. Success stores the token and credentials,
 * sets the login flag, starts two follow-up requests and closes the screen. A failed login, or a
 * tap on the captcha image, fetches a new captcha and replaces the stored id.
 */
package com.allavex.linkblock.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.DrawableHelper;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.helper.RegexHelper;
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.common.web.PushWebService;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.base.ApplicationContext;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.widget.CustomImageView;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private NavTitleBarHelper mNavTitleBarHelper;

    @BindView(R.id.account_et)
    EditText mAccountEt;

    @BindView(R.id.password_et)
    EditText mPasswordEt;

    @BindView(R.id.login_btn)
    Button mLoginBtn;

    @BindView(R.id.forget_pwd_tv)
    TextView mForgetPwdTv;

    @BindView(R.id.register_btn)
    TextView mRegisterTv;

    @BindView(R.id.captcha_iv)
    CustomImageView mCaptchaIv;

    @BindView(R.id.captcha_et)
    EditText mCaptchaEt;

    /**
     * Id of the captcha currently shown. Only loadCaptcha's success callback writes it, so it
     * stays null until the first captcha response arrives. Every login attempt sends it unchanged.
     */
    private String mCaptchaId;

    /**
     * Entry point for other screens. It hands off to UserCenterHelper.navigateToLogin rather than
     * starting this activity itself; realNavigateTo is the method that builds and starts the
     * Intent.
     */
    public static void navigateTo(Context context) {
        UserCenterHelper.navigateToLogin(context);
    }

    /**
     * 真正跳转Activity
     * @param context
     */
    public static void realNavigateTo(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // Views must be bound before initView and initEvent, because both dereference the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        loadData();
    }

    private void loadData() {
        loadCaptcha();
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getResources().getString(R.string.string_login));
        setWindowColor(getResources().getColor(R.color.white));
        // loginSuccess saved this email on the last successful login, so the user only has to type
        // the password and captcha again.
        String lastAccount = PreferenceUtil.getCurrentEmail();
        if (StringUtil.isNotEmpty(lastAccount)) {
            mAccountEt.setText(lastAccount);
        }
    }

    private void initEvent() {
        mLoginBtn.setOnClickListener(this);
        mForgetPwdTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mCaptchaIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.captcha_iv:
                loadCaptcha();
                break;
            case R.id.login_btn:
                if (checkInputSuccess()) {
                    // The texts are read again after validation. The captcha text goes to the
                    // server together with mCaptchaId from the last image that loaded.
                    login(mAccountEt.getText().toString(), mPasswordEt.getText().toString(),
                            mCaptchaEt.getText().toString());
                }
                break;
            case R.id.forget_pwd_tv:
                FindOutPasswordActivity.navigateTo(mContext);
                break;
            case R.id.register_btn:
                UserRegisterActivity.navigateTo(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 检测输入内容是否符合要求
     * @return
     */
    private boolean checkInputSuccess() {
        // Checks run in order and stop at the first failure, each with its own toast: first the
        // account must pass RegexHelper.isEmail, then account, password and captcha must all be
        // non-empty. For example, a valid email with an empty password shows the input-error toast
        // and returns false.
        boolean result = false;
        if (!RegexHelper.isEmail(mAccountEt.getText().toString())) {
            ToastUtil.showToast(getString(R.string.string_tips_wrong_email));
        } else if (!StringUtil.isNotEmpty(mAccountEt.getText().toString())
            || !StringUtil.isNotEmpty(mPasswordEt.getText().toString())
                || !StringUtil.isNotEmpty(mCaptchaEt.getText().toString())){
            ToastUtil.showToast(getResources().getString(R.string.string_input_error));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * On success, the decoded image and its id replace the previous ones together. On failure,
     * both stay as they were and only a toast is shown.
     */
    private void loadCaptcha() {
        UserCenterWebService.getInstance().captcha()
                .subscribe(new BaseObserver<UserCenterWebResult>(){
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        mCaptchaIv.setSrc(DrawableHelper.convertBase64ToBitmap(userCenterWebResult.getCaptcha()));
                        mCaptchaId = userCenterWebResult.getCaptcha_id();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(getResources().getString(R.string.string_captcha_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 登录请求
     * @param email
     * @param password
     * @param captcha
     */
    private void login(String email, String password, String captcha) {
        // The loading dialog is dismissed in onComplete on success and in onError on failure, so
        // both outcomes close it.
        showLoadingDialog();
        UserCenterWebService.getInstance().login(email, password, captcha, mCaptchaId)
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        // The token, credentials and login flag are saved before the follow-up
                        // requests start and before the screen closes.
                        loginSuccess(userCenterWebResult);//登录成功
                        AssetsWebService.getInstance().getCoinIdNameMap();//登录成功后
                        PushWebService.getInstance().getRate(0);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(getString(R.string.string_login_fail));
                        // After a failure a new captcha is requested, which replaces both the
                        // image and mCaptchaId, so the retry uses a fresh pair.
                        loadCaptcha();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 登录成功处理
     * @param userCenterWebResult
     */
    private void loginSuccess(UserCenterWebResult userCenterWebResult) {
        // Saves the token returned by the server together with the email and password currently in
        // the fields, then sets the login flag on ApplicationContext. The email saved here is what
        // initView pre-fills next time.
        PreferenceUtil.setCurrentToken(userCenterWebResult.getToken());
        PreferenceUtil.setCurrentEmail(mAccountEt.getText().toString());
        PreferenceUtil.setCurrentPassword(mPasswordEt.getText().toString());
        ApplicationContext.setIsLogin(true);
    }
}

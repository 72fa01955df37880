/*
 * Runs registration in two stages. To fetch an email code, the email and image captcha must be
 * non-empty; checkEmail then asks the server whether the address is available, and only on success
 * does fetchMailCaptcha check the format and send email, typed captcha, mCaptchaId and
 * Type.TYPE_REGISTER to sendPinCode. To register, the agreement box must be checked,
 * RegexHelper.isPwd must accept the password, and email, password and email code must be
 * non-empty; those three values are sent, and success closes the screen. Each server failure
 * except loading the captcha itself reloads the image captcha and replaces mCaptchaId.
 */
package com.allavex.linkblock.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.constant.Type;
import com.allavex.linkblock.common.helper.DrawableHelper;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.helper.RegexHelper;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.widget.CustomImageView;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UserRegisterActivity";

    private NavTitleBarHelper mNavTitleBarHelper;

    @BindView(R.id.fetch_mail_captcha_tv)
    TextView mFetchCaptchaTv;

    @BindView(R.id.captcha_iv)
    CustomImageView mCaptchaIv;

    @BindView(R.id.email_et)
    EditText mEmailEt;

    @BindView(R.id.email_captcha_et)
    EditText mEmailCaptchaEt;

    @BindView(R.id.captcha_et)
    EditText mCaptchaEt;

    @BindView(R.id.pwd_et)
    EditText mPwdEt;

    @BindView(R.id.register_btn)
    Button mRegisterBtn;

    @BindView(R.id.protocol_tv)
    TextView mProtocolTv;

    @BindView(R.id.register_cb)
    CheckBox mRegisterCb;

    /**
     * Id of the image captcha currently displayed. It is set only when loadCaptcha succeeds and is
     * null before that; fetchMailCaptcha sends it along with the typed captcha text.
     */
    private String mCaptchaId;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, UserRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        ButterKnife.bind(this);
        // Binding comes before initView and initEvent because both use the bound fields; loadData
        // then starts the first captcha request.
        initView();
        initEvent();
        loadData();
    }

    private void loadData() {
        loadCaptcha();
    }

    private void initEvent() {
        mFetchCaptchaTv.setOnClickListener(this);
        mCaptchaIv.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getResources().getString(R.string.string_register));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.captcha_iv:
                loadCaptcha();
                break;
            case R.id.fetch_mail_captcha_tv:
                // Only emptiness is checked before the server call; the email format is checked
                // later, in fetchMailCaptcha.
                if (checkFetchCaptchaInputSuccess()) {
                    handleCaptcha(mFetchCaptchaTv);
                } else {
                    ToastUtil.showToast(getString(R.string.string_input_error));
                }
                break;
            case R.id.register_btn:
                if (checkRegisterInputSuccess()) {
                    register();
                }
                break;
            case R.id.protocol_tv:
                ProtocolActivity.navigateTo(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 检测获取验证码的输入
     * @return
     */
    private boolean checkFetchCaptchaInputSuccess() {
        // Both fields must be filled. A blank email or a blank image captcha returns false, and
        // the caller then shows the input-error toast.
        return StringUtil.isNotEmpty(mEmailEt.getText().toString())
            && StringUtil.isNotEmpty(mCaptchaEt.getText().toString());
    }

    /**
     * 检测注册的输入
     * @return
     */
    private boolean checkRegisterInputSuccess() {
        // Checks stop at the first failure, each with its own toast: the agreement checkbox, then
        // the password rule, then the non-empty fields. For example, an unchecked box with every
        // field filled shows only the checkbox tip and returns false. The image captcha field is
        // not checked here, and register does not send it.
        boolean result = false;
        if (!mRegisterCb.isChecked()) {//检测用户协议
            ToastUtil.showToast(getString(R.string.string_tips_checkbox));
        } else if (!RegexHelper.isPwd(mPwdEt.getText().toString())) {
            ToastUtil.showToast(getString(R.string.string_tips_wrong_pwd));
        } else if (!StringUtil.isNotEmpty(mEmailEt.getText().toString())
                || !StringUtil.isNotEmpty(mPwdEt.getText().toString())
                || !StringUtil.isNotEmpty(mEmailCaptchaEt.getText().toString())) {
            ToastUtil.showToast(getString(R.string.string_input_error));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检测邮箱地址
     */
    private void checkEmail() {
        // A successful response means the email may be registered, so the chain continues to
        // fetchMailCaptcha. A failure shows the register-fail toast and reloads the image captcha
        // instead of sending a code.
        UserCenterWebService.getInstance().checkEmail(mEmailEt.getText().toString())
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        //邮箱未被注册，可以注册
                        fetchMailCaptcha();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(getString(R.string.string_register_fail));
                        loadCaptcha();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 注册请求
     */
    private void register() {
        showLoadingDialog();
        // The loading dialog is dismissed in onComplete on success and in onError on failure.
        UserCenterWebService.getInstance().register(mEmailEt.getText().toString(), mPwdEt.getText().toString(), mEmailCaptchaEt.getText().toString())
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        // Success only shows a toast. The screen is closed in onComplete, which
                        // runs after onNext when the request ends normally.
                        ToastUtil.showToast(getString(R.string.string_register_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(getString(R.string.string_register_fail));
                        dismissLoadingDialog();
                        // A failed registration also loads a fresh image captcha.
                        loadCaptcha();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        UserRegisterActivity.this.finish();
                    }
                });
    }

    /**
     * 发送验证码处理
     * @param textView
     */
    private void handleCaptcha(TextView textView) {
        //先校验邮箱，再发送邮箱验证码
        checkEmail();
    }

    /**
     * 邮箱验证码
     */
    private void fetchMailCaptcha() {
        // The format check runs here, after checkEmail has already sent the address to the server.
        // An invalid address only shows a toast, and no loading dialog is opened.
        if (!RegexHelper.isEmail(mEmailEt.getText().toString())) {
            ToastUtil.showToast(getString(R.string.string_tips_wrong_email));
        } else {
            showLoadingDialog();
            // The typed captcha and mCaptchaId are sent together, so the id has to belong to the
            // image the user read; Type.TYPE_REGISTER is passed as the request type.
            UserCenterWebService.getInstance().sendPinCode(mEmailEt.getText().toString(), mCaptchaEt.getText().toString(), mCaptchaId, Type.TYPE_REGISTER)
                    .subscribe(new BaseObserver<UserCenterWebResult>() {
                        @Override
                        public void onNext(UserCenterWebResult userCenterWebResult) {
                            ToastUtil.showToast(getString(R.string.string_mail_captcha_success));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This error path logs through DebugUtil.exception instead of calling
                            // BaseObserver's onError, then closes the dialog and reloads the
                            // captcha.
                            DebugUtil.exception(e);
                            ToastUtil.showToast(getString(R.string.string_mail_captcha_fail));
                            dismissLoadingDialog();
                            loadCaptcha();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    /**
     * 加载图片验证码
     */
    private void loadCaptcha() {
        // The base64 captcha in the response is decoded into a bitmap for mCaptchaIv, and its id
        // is stored in mCaptchaId. On failure, the previous image and id stay in place and only a
        // toast is shown.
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
                        ToastUtil.showToast(getString(R.string.string_captcha_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

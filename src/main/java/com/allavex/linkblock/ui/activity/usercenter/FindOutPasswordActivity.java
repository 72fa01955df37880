/*
 * Drives a password-reset screen through three server calls: it loads an image captcha when the
 * screen opens or the image is tapped, requests a mail code with the email, the typed
 * image-captcha text and the stored captcha id, and finally resets the password with the email,
 * the new password and that mail code. mCaptchaId is the state that links the steps: only
 * loadCaptcha writes it, and fetchMailCaptcha sends it. Each click is checked locally first, and a
 * failed check shows a toast and sends no request. Calls that show the loading dialog dismiss it
 * in onError or onComplete, and a failed mail-code or reset call loads a new captcha.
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

public class FindOutPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.reset_password_btn)
    Button mResetPwdBtn;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.captcha_et)
    EditText mCaptchaEt;
    @BindView(R.id.pwd_et)
    EditText mPwdEt;
    @BindView(R.id.confirm_pwd_et)
    EditText mConfirmPwdEt;
    @BindView(R.id.captcha_iv)
    CustomImageView mCaptchaIv;
    @BindView(R.id.email_captcha_et)
    EditText mEmailCaptchaEt;
    @BindView(R.id.fetch_mail_captcha_tv)
    TextView mFetchEmailCaptchaTv;
    private NavTitleBarHelper mNavTitleBarHelper;
    /**
     * Id returned with the image captcha now on screen. It is null until the first captcha load
     * succeeds and is replaced on each later successful load, so the mail-code request pairs the
     * typed text with the image that loaded most recently.
     */
    private String mCaptchaId;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, FindOutPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_out_password);
        // Binding has to follow setContentView so the views exist. initView and initEvent use the
        // bound fields, and the first captcha is fetched only after the listeners are set.
        ButterKnife.bind(this);
        initView();
        initEvent();
        loadData();
    }

    private void loadData() {
        loadCaptcha();
    }

    private void initEvent() {
        mResetPwdBtn.setOnClickListener(this);
        mCaptchaIv.setOnClickListener(this);
        mFetchEmailCaptchaTv.setOnClickListener(this);
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getResources().getString(R.string.string_find_out_pwd));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_password_btn:
                if (checkResetInputSuccess())
                    resetPwd();
                break;
            case R.id.fetch_mail_captcha_tv:
                // This check toasts here in the caller, while checkResetInputSuccess shows its own
                // toasts.
                if (checkFetchCaptchaInputSuccess()) {
                    fetchMailCaptcha();
                } else {
                    ToastUtil.showToast(getString(R.string.string_input_error));
                }
                break;
            case R.id.captcha_iv:
                loadCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * True only when the email and the image-captcha text are both non-empty. The email's format
     * is not checked.
     */
    private boolean checkFetchCaptchaInputSuccess() {
        return StringUtil.isNotEmpty(mEmailEt.getText().toString())
                && StringUtil.isNotEmpty(mCaptchaEt.getText().toString());
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. First the new
     * password must pass RegexHelper.isPwd, then the email, password, confirmation and mail code
     * must all be non-empty, and last the two passwords must match. For example, a password that
     * passes isPwd with a confirmation differing in one character gets past the first two checks,
     * toasts not-same and returns false.
     */
    private boolean checkResetInputSuccess() {
        boolean canFetch = false;
        if (RegexHelper.isPwd(mPwdEt.getText().toString()) == false) {
            ToastUtil.showToast(getString(R.string.string_tips_wrong_pwd));
        } else if (StringUtil.isNotEmpty(mEmailEt.getText().toString())
                && StringUtil.isNotEmpty(mPwdEt.getText().toString())
                && StringUtil.isNotEmpty(mConfirmPwdEt.getText().toString())
                && StringUtil.isNotEmpty(mEmailCaptchaEt.getText().toString())) {
            if (StringUtil.isEquals(mPwdEt.getText().toString(), mConfirmPwdEt.getText().toString()) == false) {
                ToastUtil.showToast(getString(R.string.string_pwd_not_same));
            } else {
                canFetch = true;
            }
        } else {
            ToastUtil.showToast(getString(R.string.string_input_error));
        }

        return canFetch;
    }

    private void fetchMailCaptcha() {
        showLoadingDialog();
        // The typed image-captcha text and mCaptchaId go with the email, and Type.TYPE_RESET_PWD
        // marks the code as one for a reset.
        UserCenterWebService.getInstance().sendPinCode(mEmailEt.getText().toString(),
                mCaptchaEt.getText().toString(), mCaptchaId, Type.TYPE_RESET_PWD)
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        ToastUtil.showToast(getString(R.string.string_mail_captcha_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.exception(e);
                        ToastUtil.showToast(getString(R.string.string_mail_captcha_fail));
                        dismissLoadingDialog();
                        // A failed request loads a new image captcha, so the next attempt uses a
                        // new image and id.
                        loadCaptcha();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Shows no loading dialog. On success the image and mCaptchaId are replaced together, and on
     * failure the previous pair stays in place.
     */
    private void loadCaptcha() {
        UserCenterWebService.getInstance()
                .captcha()
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        mCaptchaIv.setSrc(DrawableHelper.convertBase64ToBitmap(userCenterWebResult.getCaptcha()));
                        mCaptchaId = userCenterWebResult.getCaptcha_id();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(getString(R.string.string_captcha_error));
                    }
                });
    }

    private void resetPwd() {
        showLoadingDialog();
        UserCenterWebService.getInstance().resetPwd(mEmailEt.getText().toString(), mPwdEt.getText().toString(),
                mEmailCaptchaEt.getText().toString())
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        // On success the screen closes and a toast reports it.
                        finish();
                        ToastUtil.showToast(getString(R.string.string_reset_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        // A failed reset also loads a new image captcha, while the typed mail code
                        // is left in its field.
                        loadCaptcha();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();

                    }


                });
    }
}

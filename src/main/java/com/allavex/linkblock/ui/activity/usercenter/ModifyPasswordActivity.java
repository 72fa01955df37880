/*
 * Drives a screen that changes either the login password or the trading password. An int extra
 * read in onCreate chooses the mode, and the mode sets the title, an extra tip, the server call
 * and the mail-code type. The signed-in email comes from preferences rather than an input field,
 * and as in the reset screen an image captcha and its id are needed to request a mail code. A
 * change needs the old password, the new one typed twice and the mail code. After a successful
 * login-password change the user is logged out and the login screen opens, while a
 * trading-password change only closes the screen.
 */
package com.allavex.linkblock.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.allavex.linkblock.common.helper.UserCenterHelper;
import com.allavex.linkblock.common.modle.result.UserCenterWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.UserCenterWebService;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.widget.CustomImageView;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.modify_password_btn)
    Button mModifyPwdBtn;
    @BindView(R.id.old_pwd_et)
    EditText mOldPwdEt;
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
    @BindView(R.id.modify_pwd_tip_tv)
    TextView mModifyPwdTipTv;
    private NavTitleBarHelper mNavTitleBarHelper;
    private String mCaptchaId;
    /**
     * Email read from PreferenceUtil in loadData. It stands in for the reset screen's email field,
     * is sent with the mail-code request, and both input checks require it to be non-empty.
     */
    private String mEmail;
    /**
     * Intent extra key for the mode. When it is missing, onCreate falls back to
     * TYPE_MODIFY_LOGIN_PWD.
     */
    private static final String KEY_MODIFY_TYPE = "modifyType";
    // 修改登录密码
    public final static int TYPE_MODIFY_LOGIN_PWD = 1;
    // 修改交易密码
    public final static int TYPE_MODIFY_TRADE_PWD = 2;
    /**
     * Set once in onCreate. A value that matches neither constant leaves the title unset, makes
     * the modify button do nothing after validation, and makes getType return 1.
     */
    private int mModifyType;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra(KEY_MODIFY_TYPE, TYPE_MODIFY_LOGIN_PWD);
        context.startActivity(intent);
    }

    /**
     * Passes modifyType as given, without checking it.
     */
    public static void navigateTo(Context context, int modifyType) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra(KEY_MODIFY_TYPE, modifyType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        // Read before initView because the title and the tip depend on the mode.
        mModifyType = getIntent().getIntExtra(KEY_MODIFY_TYPE, TYPE_MODIFY_LOGIN_PWD);
        initView();
        initEvent();
        loadData();
    }

    private void loadData() {
        // mEmail is set before the captcha request, and it is checked for emptiness only when a
        // button is clicked.
        mEmail = PreferenceUtil.getCurrentEmail();
        loadCaptcha();
    }

    private boolean isModifyTradePwd() {
        return mModifyType == TYPE_MODIFY_TRADE_PWD;
    }

    private boolean isModifyLoginPwd() {
        return mModifyType == TYPE_MODIFY_LOGIN_PWD;
    }

    private void initEvent() {
        mModifyPwdBtn.setOnClickListener(this);
        mCaptchaIv.setOnClickListener(this);
        mFetchEmailCaptchaTv.setOnClickListener(this);
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        if (isModifyLoginPwd()) {
            mNavTitleBarHelper.setTitle(getResources().getString(R.string.string_modify_pwd));
        } else if (isModifyTradePwd()) {
            mNavTitleBarHelper.setTitle("修改交易密码");
            // The tip view is shown only in trading mode.
            mModifyPwdTipTv.setVisibility(View.VISIBLE);
            // Colors the words for trading password and login password, in a tip saying that the
            // initial trading password equals the initial login password.
            Spanned str = Html.fromHtml("初始<font color='#00CB9E'>交易密码</font>和初始<font color='#00CB9E'>登录密码</font>一致");
            mModifyPwdTipTv.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_password_btn:
                if (checkModifyInputSuccess()) {
                    if (isModifyLoginPwd()) {
                        modifyPwd();
                    } else if (isModifyTradePwd()) {
                        modifyTradingPwd();
                    }
                }
                break;
            case R.id.fetch_mail_captcha_tv:
                // Unlike the reset screen, the bad-input toast is shown inside the check itself.
                if (checkFetchCaptchaInputSuccess()) {
                    fetchMailCaptcha();
                }
                break;
            case R.id.captcha_iv:
                loadCaptcha();
                break;
            default:
                break;
        }
    }

    private boolean checkFetchCaptchaInputSuccess() {
        boolean canFetch = StringUtil.isNotEmpty(mEmail)
                && StringUtil.isNotEmpty(mCaptchaEt.getText().toString());
        if (canFetch == false) {
            ToastUtil.showToast(getString(R.string.string_input_error));
        }
        return canFetch;
    }

    /**
     * The order differs from the reset screen: mEmail and all five fields are tested for emptiness
     * first, then the two passwords must match, then the new password must pass RegexHelper.isPwd.
     * The first failure picks the toast. For example, filled fields with new passwords "a" and "b"
     * toast not-same and never call isPwd.
     */
    private boolean checkModifyInputSuccess() {
        boolean canFetch = StringUtil.isNotEmpty(mEmail)
                && StringUtil.isNotEmpty(mOldPwdEt.getText().toString())
                && StringUtil.isNotEmpty(mPwdEt.getText().toString())
                && StringUtil.isNotEmpty(mConfirmPwdEt.getText().toString())
                && StringUtil.isNotEmpty(mEmailCaptchaEt.getText().toString());
        if (canFetch == false) {
            ToastUtil.showToast(getString(R.string.string_input_error));
        } else {
            if (StringUtil.isEquals(mPwdEt.getText().toString(), mConfirmPwdEt.getText().toString()) == false) {
                ToastUtil.showToast(getString(R.string.string_pwd_not_same));
                canFetch = false;
            } else if (RegexHelper.isPwd(mPwdEt.getText().toString()) == false) {
                canFetch = false;
                ToastUtil.showToast(getString(R.string.string_tips_wrong_pwd));
            }
        }
        return canFetch;
    }

    // Pin code type sent to the server for the mail captcha
    private int getType() {
        // Starts at 1 and keeps that value only when mModifyType matches neither constant, so
        // navigateTo(context, 3) sends type 1.
        int type = 1;
        if (isModifyTradePwd()) {
            type = Type.TYPE_MODIFY_TRADE_PWD;
        } else if (isModifyLoginPwd()) {
            type = Type.TYPE_MODIFY_PWD;
        }
        return type;
    }

    private void fetchMailCaptcha() {
        showLoadingDialog();
        // Sends the stored mEmail, the typed image-captcha text, mCaptchaId and the mode's type.
        UserCenterWebService.getInstance().sendPinCode(mEmail,
                mCaptchaEt.getText().toString(), mCaptchaId, getType())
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
                        // A failed request loads a new captcha image and id.
                        loadCaptcha();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * Works the same way as in the reset screen: no dialog, and a success replaces the image and
     * mCaptchaId together.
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

    private void modifyPwd() {
        showLoadingDialog();
        UserCenterWebService.getInstance().modifyPwd(mOldPwdEt.getText().toString(), mPwdEt.getText().toString(),
                mEmailCaptchaEt.getText().toString())
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        // Order on success: log out, close this screen, then open
                        // UserLoginActivity with mContext.
                        UserCenterHelper.logout();
                        finish();
                        UserLoginActivity.navigateTo(mContext);
                        ToastUtil.showToast(getString(R.string.string_change_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every failure shows the same wrong-mail-code toast, and unlike the reset
                        // screen the image captcha is not reloaded.
                        ToastUtil.showToast(getString(R.string.string_wrong_mail_captcha));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void modifyTradingPwd() {
        showLoadingDialog();
        UserCenterWebService.getInstance().modifyTradingPwd(mOldPwdEt.getText().toString(), mPwdEt.getText().toString(),
                mEmailCaptchaEt.getText().toString())
                .subscribe(new BaseObserver<UserCenterWebResult>() {
                    @Override
                    public void onNext(UserCenterWebResult userCenterWebResult) {
                        // On success the screen only closes, and the session is left as it is.
                        finish();
                        ToastUtil.showToast("修改成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(getString(R.string.string_wrong_mail_captcha));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}

/*
 * Connects each annotated view field of ModifyPasswordActivity, including the mode tip text view,
 * to its view in the layout, and releases those fields again. The constructor looks up each id
 * under a root view and assigns the result to the field. unbind nulls all nine fields and the
 * target, and it can succeed only once.
 */
package com.allavex.linkblock.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.CustomImageView;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // The decor view is the root, so this must run after setContentView or every required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type, naming the quoted field in the error.
    target.mModifyPwdBtn = Utils.findRequiredViewAsType(source, R.id.modify_password_btn, "field 'mModifyPwdBtn'", Button.class);
    target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'mCaptchaEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'", EditText.class);
    target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", CustomImageView.class);
    target.mEmailCaptchaEt = Utils.findRequiredViewAsType(source, R.id.email_captcha_et, "field 'mEmailCaptchaEt'", EditText.class);
    target.mFetchEmailCaptchaTv = Utils.findRequiredViewAsType(source, R.id.fetch_mail_captcha_tv, "field 'mFetchEmailCaptchaTv'", TextView.class);
    // The tip view is required in both modes, even though it is shown only for a trading-password
    // change.
    target.mModifyPwdTipTv = Utils.findRequiredViewAsType(source, R.id.modify_pwd_tip_tv, "field 'mModifyPwdTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // The target is nulled first, so calling unbind twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModifyPwdBtn = null;
    target.mOldPwdEt = null;
    target.mCaptchaEt = null;
    target.mPwdEt = null;
    target.mConfirmPwdEt = null;
    target.mCaptchaIv = null;
    target.mEmailCaptchaEt = null;
    target.mFetchEmailCaptchaTv = null;
    target.mModifyPwdTipTv = null;
  }
}

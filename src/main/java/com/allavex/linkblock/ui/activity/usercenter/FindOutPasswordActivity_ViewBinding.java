/*
 * Connects each annotated view field of FindOutPasswordActivity to its view in the layout, and
 * releases those fields again. The constructor looks up each id under a root view and assigns the
 * result to the matching field. unbind nulls every field and the held target, and it can succeed
 * only once.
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

public class FindOutPasswordActivity_ViewBinding implements Unbinder {
  private FindOutPasswordActivity target;

  @UiThread
  public FindOutPasswordActivity_ViewBinding(FindOutPasswordActivity target) {
    // Uses the window's decor view as the root, so it must run after the layout is set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindOutPasswordActivity_ViewBinding(FindOutPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted field name appears in that error.
    target.mResetPwdBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_btn, "field 'mResetPwdBtn'", Button.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'mCaptchaEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'", EditText.class);
    target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", CustomImageView.class);
    target.mEmailCaptchaEt = Utils.findRequiredViewAsType(source, R.id.email_captcha_et, "field 'mEmailCaptchaEt'", EditText.class);
    target.mFetchEmailCaptchaTv = Utils.findRequiredViewAsType(source, R.id.fetch_mail_captcha_tv, "field 'mFetchEmailCaptchaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOutPasswordActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResetPwdBtn = null;
    target.mEmailEt = null;
    target.mCaptchaEt = null;
    target.mPwdEt = null;
    target.mConfirmPwdEt = null;
    target.mCaptchaIv = null;
    target.mEmailCaptchaEt = null;
    target.mFetchEmailCaptchaTv = null;
  }
}

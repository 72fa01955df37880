/*
 * Connects the login screen's views to UserLoginActivity's fields by id and clears them again on
 * unbind. Every lookup is required and typed, so a layout that lacks an id, or holds a view of
 * another class there, makes construction fail. The quoted field name is used in that error.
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

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it, and unbind resets it to null, which is how
   * unbind detects a second call.
   */
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    target.mForgetPwdTv = Utils.findRequiredViewAsType(source, R.id.forget_pwd_tv, "field 'mForgetPwdTv'", TextView.class);
    // The register_btn id is bound as a TextView here, matching the field's declared type.
    target.mRegisterTv = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mRegisterTv'", TextView.class);
    target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", CustomImageView.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'mCaptchaEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mForgetPwdTv = null;
    target.mRegisterTv = null;
    target.mCaptchaIv = null;
    target.mCaptchaEt = null;
  }
}

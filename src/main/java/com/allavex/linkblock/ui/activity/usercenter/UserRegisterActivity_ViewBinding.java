/*
 * Connects UserRegisterActivity's nine view fields to their layout ids and clears them again on
 * unbind. Every lookup is required and typed, so a missing id or a view of another class makes the
 * constructor fail, and the error names the field by its quoted label.
 */
package com.allavex.linkblock.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.CustomImageView;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays non-null from construction until unbind.
   */
  private UserRegisterActivity target;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // The single-argument form searches the activity's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    target.mFetchCaptchaTv = Utils.findRequiredViewAsType(source, R.id.fetch_mail_captcha_tv, "field 'mFetchCaptchaTv'", TextView.class);
    target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", CustomImageView.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mEmailCaptchaEt = Utils.findRequiredViewAsType(source, R.id.email_captcha_et, "field 'mEmailCaptchaEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'mCaptchaEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mRegisterBtn'", Button.class);
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'mProtocolTv'", TextView.class);
    // The agreement CheckBox that checkRegisterInputSuccess reads is bound here like the other
    // views.
    target.mRegisterCb = Utils.findRequiredViewAsType(source, R.id.register_cb, "field 'mRegisterCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the null check above and
    // throws.
    this.target = null;

    target.mFetchCaptchaTv = null;
    target.mCaptchaIv = null;
    target.mEmailEt = null;
    target.mEmailCaptchaEt = null;
    target.mCaptchaEt = null;
    target.mPwdEt = null;
    target.mRegisterBtn = null;
    target.mProtocolTv = null;
    target.mRegisterCb = null;
  }
}

/*
 * Looks up five views of the login screen under a root view and stores them in LoginActivity's
 * fields, then clears them on unbind. Every lookup is required, so it throws if an id is missing
 * or a view has the wrong class. The binding must therefore be made after the activity's layout is
 * set. unbind may run only once.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

/**
 * Binds the log list and the login form of LoginActivity to its fields.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the search starts at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a ListView, and puts
    // the quoted field description in the message.
    target.mLogLv = Utils.findRequiredViewAsType(source, R.id.log_lv, "field 'mLogLv'", ListView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // The field is a plain View, so no type check is needed.
    target.mLoginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'mLoginFormView'");
    target.mSignInBtn = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'mSignInBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag. It is null after the first unbind, so a second call fails
    // here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so later use fails at once.
    target.mLogLv = null;
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mLoginFormView = null;
    target.mSignInBtn = null;
  }
}

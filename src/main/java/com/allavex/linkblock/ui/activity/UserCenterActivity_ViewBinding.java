/*
 * Binds the one view UserCenterActivity needs and releases it on unbind. The binding holds the
 * activity only until unbind is called.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

/**
 * Assigns the view with id portrait_iv to target.mPortraitIv, checking that it is an ImageView.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // The decor view is the root for the lookup, so it covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    target.mPortraitIv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'mPortraitIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // Stops a second unbind; target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field so the activity no longer holds the view.
    target.mPortraitIv = null;
  }
}

/*
 * Fills and clears BuyVipActivity's three bound views: the pull-to-refresh frame, the offer list
 * and the root layout. The one-argument constructor searches the decor view. Each lookup fails at
 * once if its id is missing or the view has the wrong type. unbind nulls every field and the
 * target, so a later call throws IllegalStateException.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BuyVipActivity_ViewBinding implements Unbinder {
  private BuyVipActivity target;

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target, View source) {
    this.target = target;

    // These fields must be set before the activity's initView, which uses all three.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mVipRv = Utils.findRequiredViewAsType(source, R.id.vip_rv, "field 'mVipRv'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mVipRv = null;
    target.mRootView = null;
  }
}

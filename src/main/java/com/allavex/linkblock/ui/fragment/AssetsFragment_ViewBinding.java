/*
 * Connects AssetsFragment's annotated fields to their views and later clears them. The constructor
 * looks up each field's view by id in the inflated layout, and unbind nulls every field that was
 * set.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AssetsFragment_ViewBinding implements Unbinder {
  private AssetsFragment target;

  @UiThread
  public AssetsFragment_ViewBinding(AssetsFragment target, View source) {
    // The target is kept so that unbind can find and clear the same fragment's fields.
    this.target = target;

    // Each lookup fails as soon as the layout lacks the id or the view has a different type, so
    // the layout and the field types must stay in step.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mAssetsRv = Utils.findRequiredViewAsType(source, R.id.assets_rv, "field 'mAssetsRv'", RecyclerView.class);
    target.mChargeBtn = Utils.findRequiredViewAsType(source, R.id.charge_btn, "field 'mChargeBtn'", Button.class);
    target.mWithdrawBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_btn, "field 'mWithdrawBtn'", Button.class);
    target.mChargeWithdrawTv = Utils.findRequiredViewAsType(source, R.id.charge_withdraw_tv, "field 'mChargeWithdrawTv'", TextView.class);
    target.mHideTv = Utils.findRequiredViewAsType(source, R.id.hide_amount_tv, "field 'mHideTv'", TextView.class);
    target.mHideIv = Utils.findRequiredViewAsType(source, R.id.hide_amount_iv, "field 'mHideIv'", ImageView.class);
    target.mHideAmountLl = Utils.findRequiredViewAsType(source, R.id.hide_amount_ll, "field 'mHideAmountLl'", LinearLayout.class);
    target.assetsStreamTv = Utils.findRequiredViewAsType(source, R.id.assets_stream_tv, "field 'assetsStreamTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsFragment target = this.target;
    // Clearing the target before the fields makes a second unbind throw instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrameLayout = null;
    target.mAssetsRv = null;
    target.mChargeBtn = null;
    target.mWithdrawBtn = null;
    target.mChargeWithdrawTv = null;
    target.mHideTv = null;
    target.mHideIv = null;
    target.mHideAmountLl = null;
    target.assetsStreamTv = null;
  }
}

/*
 * Attaches a VipInfoViewHolder's view fields to the child views of one inflated item and detaches
 * them again. The constructor looks up each id under the given source view with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type. It
 * keeps the holder so that unbind can null the same nine fields later. Each binding can be unbound
 * only once.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class VipInfoRecyclerAdapter$VipInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which also marks this binding as
   * already cleared.
   */
  private VipInfoRecyclerAdapter.VipInfoViewHolder target;

  @UiThread
  public VipInfoRecyclerAdapter$VipInfoViewHolder_ViewBinding(
      VipInfoRecyclerAdapter.VipInfoViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if root_ll is absent from the item
    // layout.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mVipStateIv = Utils.findRequiredViewAsType(source, R.id.vip_state_iv, "field 'mVipStateIv'", ImageView.class);
    target.mVipStateTv = Utils.findRequiredViewAsType(source, R.id.vip_state_tv, "field 'mVipStateTv'", TextView.class);
    target.mVipDiscount1Tv = Utils.findRequiredViewAsType(source, R.id.vip_discount1_tv, "field 'mVipDiscount1Tv'", TextView.class);
    target.mVipDiscount2Tv = Utils.findRequiredViewAsType(source, R.id.vip_discount2_tv, "field 'mVipDiscount2Tv'", TextView.class);
    target.mLbAmountTv = Utils.findRequiredViewAsType(source, R.id.lb_amount_tv, "field 'mLbAmountTv'", TextView.class);
    target.mVipAmountTv = Utils.findRequiredViewAsType(source, R.id.vip_amount_tv, "field 'mVipAmountTv'", TextView.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'mBuyBtn'", Button.class);
    target.mSellTimeTv = Utils.findRequiredViewAsType(source, R.id.sell_time_tv, "field 'mSellTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipInfoRecyclerAdapter.VipInfoViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mVipStateIv = null;
    target.mVipStateTv = null;
    target.mVipDiscount1Tv = null;
    target.mVipDiscount2Tv = null;
    target.mLbAmountTv = null;
    target.mVipAmountTv = null;
    target.mBuyBtn = null;
    target.mSellTimeTv = null;
  }
}

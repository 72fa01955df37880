/*
 * Binds TradeMarketFragment's list and pull-to-refresh frame from its layout into the fragment's
 * fields, and nulls them again in unbind. A missing or wrongly typed view makes the constructor
 * throw, and a second unbind throws because the target is already cleared.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TradeMarketFragment_ViewBinding implements Unbinder {
  private TradeMarketFragment target;

  @UiThread
  public TradeMarketFragment_ViewBinding(TradeMarketFragment target, View source) {
    this.target = target;

    // Both ids must exist in the inflated layout with these view types.
    target.mTradeMarketRv = Utils.findRequiredViewAsType(source, R.id.trade_market_rv, "field 'mTradeMarketRv'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind fail at the null check.
    TradeMarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTradeMarketRv = null;
    target.mPtrFrameLayout = null;
  }
}

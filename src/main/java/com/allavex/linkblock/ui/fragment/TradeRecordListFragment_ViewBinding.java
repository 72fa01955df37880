/*
 * Binds TradeRecordListFragment's record list and pull-to-refresh frame into its fields and nulls
 * them in unbind. The constructor throws if either id is missing or has the wrong view type, and a
 * second unbind throws because the target is already cleared.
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

public class TradeRecordListFragment_ViewBinding implements Unbinder {
  private TradeRecordListFragment target;

  @UiThread
  public TradeRecordListFragment_ViewBinding(TradeRecordListFragment target, View source) {
    this.target = target;

    // Both ids must be present in fragment_trade_record_list with these view types.
    target.mTradeRecordRv = Utils.findRequiredViewAsType(source, R.id.trade_record_rv, "field 'mTradeRecordRv'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind hit the null check instead of
    // running again.
    TradeRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTradeRecordRv = null;
    target.mPtrFrameLayout = null;
  }
}

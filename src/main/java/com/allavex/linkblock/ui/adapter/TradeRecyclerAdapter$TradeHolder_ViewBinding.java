/*
 * Binds the six views of a market-order row holder (five TextViews and one Button) by resource id
 * and clears them again. The constructor checks each view's type and stores it in the holder;
 * unbind nulls the fields and the holder reference, and a second call throws.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class TradeRecyclerAdapter$TradeHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value signals bindings were already released.
   */
  private TradeRecyclerAdapter.TradeHolder target;

  @UiThread
  public TradeRecyclerAdapter$TradeHolder_ViewBinding(TradeRecyclerAdapter.TradeHolder target,
      View source) {
    this.target = target;

    target.ethPriceTv = Utils.findRequiredViewAsType(source, R.id.eth_price_tv, "field 'ethPriceTv'", TextView.class);
    target.rmbPriceTv = Utils.findRequiredViewAsType(source, R.id.rmb_price_tv, "field 'rmbPriceTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.notCompleteTv = Utils.findRequiredViewAsType(source, R.id.not_complete_tv, "field 'notCompleteTv'", TextView.class);
    // Bound as Button because the adapter sets its text, background and click listener.
    target.operationBtn = Utils.findRequiredViewAsType(source, R.id.operation_btn, "field 'operationBtn'", Button.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecyclerAdapter.TradeHolder target = this.target;
    // Clearing the reference first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ethPriceTv = null;
    target.rmbPriceTv = null;
    target.amountTv = null;
    target.notCompleteTv = null;
    target.operationBtn = null;
    target.timeTv = null;
  }
}

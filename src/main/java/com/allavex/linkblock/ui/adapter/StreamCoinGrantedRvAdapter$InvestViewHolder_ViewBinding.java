/*
 * Connects the six TextViews of a StreamCoinGrantedRvAdapter.InvestViewHolder to the views with
 * matching ids in its row layout, and later releases them. The constructor looks up each id under
 * the given root view and stores the result directly in the holder's package-visible fields.
 * unbind reverses this and can succeed only once per instance.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class StreamCoinGrantedRvAdapter$InvestViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private StreamCoinGrantedRvAdapter.InvestViewHolder target;

  @UiThread
  public StreamCoinGrantedRvAdapter$InvestViewHolder_ViewBinding(
      StreamCoinGrantedRvAdapter.InvestViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not a
    // TextView, so the row layout must contain all six ids; the quoted field name only appears in
    // that error message.
    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mGrantedAmountTv = Utils.findRequiredViewAsType(source, R.id.granted_amount_tv, "field 'mGrantedAmountTv'", TextView.class);
    target.mInvestAmountTv = Utils.findRequiredViewAsType(source, R.id.invest_amount_tv, "field 'mInvestAmountTv'", TextView.class);
    target.mGrantedCoinNameTv = Utils.findRequiredViewAsType(source, R.id.granted_coin_name_tv, "field 'mGrantedCoinNameTv'", TextView.class);
    target.mInvestCoinNameTv = Utils.findRequiredViewAsType(source, R.id.invest_coin_name_tv, "field 'mInvestCoinNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamCoinGrantedRvAdapter.InvestViewHolder target = this.target;
    // A second call fails here because the first call already cleared the target reference, so
    // unbind must run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinNameTv = null;
    target.mTimeTv = null;
    target.mGrantedAmountTv = null;
    target.mInvestAmountTv = null;
    target.mGrantedCoinNameTv = null;
    target.mInvestCoinNameTv = null;
  }
}

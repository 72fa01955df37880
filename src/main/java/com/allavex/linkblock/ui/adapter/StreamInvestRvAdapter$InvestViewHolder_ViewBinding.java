/*
 * Connects the four TextViews of a StreamInvestRvAdapter.InvestViewHolder to the views with
 * matching ids in its row layout, and clears them on unbind. Each lookup goes through
 * findRequiredViewAsType, so a layout without one of the ids fails at construction rather than at
 * bind time.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class StreamInvestRvAdapter$InvestViewHolder_ViewBinding implements Unbinder {
  private StreamInvestRvAdapter.InvestViewHolder target;

  @UiThread
  public StreamInvestRvAdapter$InvestViewHolder_ViewBinding(StreamInvestRvAdapter.InvestViewHolder target,
      View source) {
    this.target = target;

    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    // amount_tv and status_tv must both be TextViews; a different view type at either id throws
    // from the cast check.
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamInvestRvAdapter.InvestViewHolder target = this.target;
    // unbind works once per instance; after that the null target makes any further call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinNameTv = null;
    target.mTimeTv = null;
    target.mAmountTv = null;
    target.mStatusTv = null;
  }
}

/*
 * Fills the five text view fields of an asset movement row holder by finding each one by id in the
 * row view, and nulls them in unbind. unbind succeeds once, because it clears the stored target
 * and a second call throws.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class AssetsStreamAdapter$CoinViewHolder_ViewBinding implements Unbinder {
  private AssetsStreamAdapter.CoinViewHolder target;

  @UiThread
  public AssetsStreamAdapter$CoinViewHolder_ViewBinding(AssetsStreamAdapter.CoinViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws, and the message names the field.
    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mAmountBeforeTv = Utils.findRequiredViewAsType(source, R.id.amount_before_tv, "field 'mAmountBeforeTv'", TextView.class);
    target.mAmountAfterTv = Utils.findRequiredViewAsType(source, R.id.amount_after_tv, "field 'mAmountAfterTv'", TextView.class);
    target.mOptionTv = Utils.findRequiredViewAsType(source, R.id.option_tv, "field 'mOptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsStreamAdapter.CoinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinNameTv = null;
    target.mTimeTv = null;
    target.mAmountBeforeTv = null;
    target.mAmountAfterTv = null;
    target.mOptionTv = null;
  }
}

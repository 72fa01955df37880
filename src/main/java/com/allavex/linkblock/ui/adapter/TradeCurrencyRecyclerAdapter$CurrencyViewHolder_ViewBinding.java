/*
 * Connects the views of a TradeCurrencyRecyclerAdapter.CurrencyViewHolder, three TextViews and one
 * ImageView, to the views with matching ids in currency_rv_item, and clears them again on unbind.
 * The constructor writes straight into the holder's package-visible fields and throws if any id is
 * absent or has the wrong view type.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class TradeCurrencyRecyclerAdapter$CurrencyViewHolder_ViewBinding implements Unbinder {
  private TradeCurrencyRecyclerAdapter.CurrencyViewHolder target;

  @UiThread
  public TradeCurrencyRecyclerAdapter$CurrencyViewHolder_ViewBinding(
      TradeCurrencyRecyclerAdapter.CurrencyViewHolder target, View source) {
    this.target = target;

    target.coinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'coinNameTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    // status_iv is cast to ImageView, unlike the other three lookups, so the layout must use an
    // ImageView (or a subclass) at that id.
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeCurrencyRecyclerAdapter.CurrencyViewHolder target = this.target;
    // The cleared target marks this binding as spent, so only the first unbind call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinNameTv = null;
    target.balanceTv = null;
    target.statusTv = null;
    target.statusIv = null;
  }
}

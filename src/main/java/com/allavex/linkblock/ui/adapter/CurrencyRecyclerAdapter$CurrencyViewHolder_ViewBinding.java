/*
 * Looks up the coin name, balance, status text and status icon views of a currency row inside the
 * item view and stores them on the holder, and nulls them again on unbind. Unbind works once per
 * binding and throws if called after the target was cleared.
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

public class CurrencyRecyclerAdapter$CurrencyViewHolder_ViewBinding implements Unbinder {
  private CurrencyRecyclerAdapter.CurrencyViewHolder target;

  @UiThread
  public CurrencyRecyclerAdapter$CurrencyViewHolder_ViewBinding(
      CurrencyRecyclerAdapter.CurrencyViewHolder target, View source) {
    this.target = target;

    // A missing id throws with the quoted field name, so the row layout must contain all four ids.
    target.coinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'coinNameTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyRecyclerAdapter.CurrencyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so a repeated unbind fails at the check above.
    this.target = null;

    target.coinNameTv = null;
    target.balanceTv = null;
    target.statusTv = null;
    target.statusIv = null;
  }
}

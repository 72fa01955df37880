/*
 * Looks up the four row views of a charge currency holder inside the given item view and stores
 * them on the holder's fields, then sets those fields back to null on unbind. The constructor does
 * all lookups at once, and unbind may run only once per binding: a second call finds the target
 * already cleared and throws.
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

public class ChargetCurrencySelectAdapter$ChargeCurrencyViewHolder_ViewBinding implements Unbinder {
  private ChargetCurrencySelectAdapter.ChargeCurrencyViewHolder target;

  @UiThread
  public ChargetCurrencySelectAdapter$ChargeCurrencyViewHolder_ViewBinding(
      ChargetCurrencySelectAdapter.ChargeCurrencyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is missing from
    // the layout, so a row layout lacking any of these four ids cannot be bound.
    target.coinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'coinNameTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargetCurrencySelectAdapter.ChargeCurrencyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind call hit the null check
    // above.
    this.target = null;

    target.coinNameTv = null;
    target.balanceTv = null;
    target.statusTv = null;
    target.statusIv = null;
  }
}

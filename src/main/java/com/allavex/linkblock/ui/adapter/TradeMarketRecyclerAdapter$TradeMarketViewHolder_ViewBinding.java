/*
 * Connects the five TextViews and the Button of a TradeMarketRecyclerAdapter.TradeMarketViewHolder
 * to the views with matching ids in trade_market_rv_item. unbind sets them back to null. Each
 * lookup throws if its id is missing or holds a view of another type, so the layout has to supply
 * all six.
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

public class TradeMarketRecyclerAdapter$TradeMarketViewHolder_ViewBinding implements Unbinder {
  private TradeMarketRecyclerAdapter.TradeMarketViewHolder target;

  @UiThread
  public TradeMarketRecyclerAdapter$TradeMarketViewHolder_ViewBinding(
      TradeMarketRecyclerAdapter.TradeMarketViewHolder target, View source) {
    this.target = target;

    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    target.mNewestPriceTv = Utils.findRequiredViewAsType(source, R.id.newest_price_tv, "field 'mNewestPriceTv'", TextView.class);
    // The two price TextViews for the CNY values go to newest_cny_price_tv and
    // newest_ico_cny_price_tv; in the second id the words appear in a different order from the
    // field name.
    target.mNewestCnyPriceTv = Utils.findRequiredViewAsType(source, R.id.newest_cny_price_tv, "field 'mNewestCnyPriceTv'", TextView.class);
    target.mNewestIcoPriceTv = Utils.findRequiredViewAsType(source, R.id.newest_ico_price_tv, "field 'mNewestIcoPriceTv'", TextView.class);
    target.mNewestCnyIcoPriceTv = Utils.findRequiredViewAsType(source, R.id.newest_ico_cny_price_tv, "field 'mNewestCnyIcoPriceTv'", TextView.class);
    // information_btn is cast to Button, so the layout must use a Button or a subclass at that id.
    target.mInformationBtn = Utils.findRequiredViewAsType(source, R.id.information_btn, "field 'mInformationBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeMarketRecyclerAdapter.TradeMarketViewHolder target = this.target;
    // Only the first unbind call passes, because it clears the target that this check reads.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinNameTv = null;
    target.mNewestPriceTv = null;
    target.mNewestCnyPriceTv = null;
    target.mNewestIcoPriceTv = null;
    target.mNewestCnyIcoPriceTv = null;
    target.mInformationBtn = null;
  }
}

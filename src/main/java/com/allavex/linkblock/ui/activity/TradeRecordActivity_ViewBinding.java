/*
 * Looks up TradeRecordActivity's tab strip and view pager by id in the given root, casts them to
 * their field types and stores them in the activity. unbind nulls both fields again. The
 * one-argument constructor searches the window decor view, so the layout must already be set.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;

public class TradeRecordActivity_ViewBinding implements Unbinder {
  private TradeRecordActivity target;

  @UiThread
  public TradeRecordActivity_ViewBinding(TradeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRecordActivity_ViewBinding(TradeRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.mTradeRecordTabLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTradeRecordTabLayout'", SlidingTabLayout.class);
    target.mTradeRecordVp = Utils.findRequiredViewAsType(source, R.id.trade_record_vp, "field 'mTradeRecordVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordActivity target = this.target;
    // unbind may run once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTradeRecordTabLayout = null;
    target.mTradeRecordVp = null;
  }
}

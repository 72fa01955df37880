/*
 * Assigns TradeMarketActivity's content frame field from the view with the matching id, cast to
 * FrameLayout, and clears that field again on unbind.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class TradeMarketActivity_ViewBinding implements Unbinder {
  private TradeMarketActivity target;

  @UiThread
  public TradeMarketActivity_ViewBinding(TradeMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeMarketActivity_ViewBinding(TradeMarketActivity target, View source) {
    this.target = target;

    // Fails with a message naming the field if the view is missing or is not a FrameLayout.
    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled first while the activity's field can still be
    // cleared afterwards.
    TradeMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFl = null;
  }
}

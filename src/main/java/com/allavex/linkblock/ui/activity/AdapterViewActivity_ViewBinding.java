/*
 * Fills and clears AdapterViewActivity's card view field. The one-argument constructor searches
 * the activity's decor view. The two-argument constructor looks up card_adapter_view and fails if
 * it is missing or has the wrong type. unbind nulls the field and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.CardAdapterView;

public class AdapterViewActivity_ViewBinding implements Unbinder {
  private AdapterViewActivity target;

  @UiThread
  public AdapterViewActivity_ViewBinding(AdapterViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdapterViewActivity_ViewBinding(AdapterViewActivity target, View source) {
    this.target = target;

    target.mCardAdapterView = Utils.findRequiredViewAsType(source, R.id.card_adapter_view, "field 'mCardAdapterView'", CardAdapterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardAdapterView = null;
  }
}

/*
 * Finds the title text view of a demo row in the item view and stores it on the holder, clearing
 * it again on unbind; a second unbind throws.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class DemoRvAdapter$DemoViewHolder_ViewBinding implements Unbinder {
  private DemoRvAdapter.DemoViewHolder target;

  @UiThread
  public DemoRvAdapter$DemoViewHolder_ViewBinding(DemoRvAdapter.DemoViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoRvAdapter.DemoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTitleTv = null;
  }
}

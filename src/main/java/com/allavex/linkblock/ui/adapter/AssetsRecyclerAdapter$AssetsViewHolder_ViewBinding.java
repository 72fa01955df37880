/*
 * Fills the six view fields of a balance row holder by finding each view by id in the row's root
 * view, and nulls them again in unbind. Construction must come first. unbind works once, because
 * it clears the target and a repeated call throws.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class AssetsRecyclerAdapter$AssetsViewHolder_ViewBinding implements Unbinder {
  private AssetsRecyclerAdapter.AssetsViewHolder target;

  @UiThread
  public AssetsRecyclerAdapter$AssetsViewHolder_ViewBinding(
      AssetsRecyclerAdapter.AssetsViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message.
    target.coinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'coinNameTv'", TextView.class);
    target.usableAmountTv = Utils.findRequiredViewAsType(source, R.id.usable_amount_tv, "field 'usableAmountTv'", TextView.class);
    target.freezeAmountTv = Utils.findRequiredViewAsType(source, R.id.freeze_amount_tv, "field 'freezeAmountTv'", TextView.class);
    target.freezeAmountLl = Utils.findRequiredViewAsType(source, R.id.freeze_amount_ll, "field 'freezeAmountLl'", LinearLayout.class);
    target.vipLockAmountTv = Utils.findRequiredViewAsType(source, R.id.vip_lock_amount_tv, "field 'vipLockAmountTv'", TextView.class);
    target.vipLockPartLl = Utils.findRequiredViewAsType(source, R.id.vip_lock_part_ll, "field 'vipLockPartLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsRecyclerAdapter.AssetsViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinNameTv = null;
    target.usableAmountTv = null;
    target.freezeAmountTv = null;
    target.freezeAmountLl = null;
    target.vipLockAmountTv = null;
    target.vipLockPartLl = null;
  }
}

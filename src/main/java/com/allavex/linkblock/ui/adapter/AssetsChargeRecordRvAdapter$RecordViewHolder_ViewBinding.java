/*
 * Fills the six view fields of a charge record row holder by finding each view by id in the row's
 * root view, and clears those fields again in unbind. The constructor has to run before the
 * holder's fields are read. unbind can succeed only once, because it drops the target and a second
 * call throws.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class AssetsChargeRecordRvAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private AssetsChargeRecordRvAdapter.RecordViewHolder target;

  @UiThread
  public AssetsChargeRecordRvAdapter$RecordViewHolder_ViewBinding(
      AssetsChargeRecordRvAdapter.RecordViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is not in the layout or the
    // view has another type. A layout change therefore fails when the row is created, not later as
    // a null field.
    target.mCoinAmountNameTv = Utils.findRequiredViewAsType(source, R.id.coin_amount_and_name_tv, "field 'mCoinAmountNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mHashTv = Utils.findRequiredViewAsType(source, R.id.hash_tv, "field 'mHashTv'", TextView.class);
    target.mCopyAddressBtn = Utils.findRequiredViewAsType(source, R.id.copy_address_btn, "field 'mCopyAddressBtn'", Button.class);
    target.mRecordFindRl = Utils.findRequiredViewAsType(source, R.id.record_find_rl, "field 'mRecordFindRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsChargeRecordRvAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinAmountNameTv = null;
    target.mTimeTv = null;
    target.mAddressTv = null;
    target.mHashTv = null;
    target.mCopyAddressBtn = null;
    target.mRecordFindRl = null;
  }
}

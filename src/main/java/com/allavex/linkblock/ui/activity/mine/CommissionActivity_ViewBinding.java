/*
 * Connects CommissionActivity's @BindView fields to views in its layout. The constructor looks up
 * each id and stores the cast view in the matching field, and unbind clears those fields again.
 * ButterKnife.bind(this) in the activity's onCreate reaches this class by its name. The activity
 * must already have called setContentView so the ids can be found.
 */
package com.allavex.linkblock.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class CommissionActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private CommissionActivity target;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // With no explicit source view, views are searched from the window's decor view, which
    // contains the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or if the view is not of the given class.
    // The quoted field name identifies the field in that failure message.
    target.mGoldEmailTv = Utils.findRequiredViewAsType(source, R.id.gold_email_tv, "field 'mGoldEmailTv'", TextView.class);
    target.mGoldPeopleTv = Utils.findRequiredViewAsType(source, R.id.gold_people_tv, "field 'mGoldPeopleTv'", TextView.class);
    target.mGoldAmountTv = Utils.findRequiredViewAsType(source, R.id.gold_amount_tv, "field 'mGoldAmountTv'", TextView.class);
    target.mSilverEmailTv = Utils.findRequiredViewAsType(source, R.id.silver_email_tv, "field 'mSilverEmailTv'", TextView.class);
    target.mSilverPeopleTv = Utils.findRequiredViewAsType(source, R.id.silver_people_tv, "field 'mSilverPeopleTv'", TextView.class);
    target.mSilverAmountTv = Utils.findRequiredViewAsType(source, R.id.silver_amount_tv, "field 'mSilverAmountTv'", TextView.class);
    target.mTongEmailTv = Utils.findRequiredViewAsType(source, R.id.tong_email_tv, "field 'mTongEmailTv'", TextView.class);
    target.mTongPeopleTv = Utils.findRequiredViewAsType(source, R.id.tong_people_tv, "field 'mTongPeopleTv'", TextView.class);
    target.mTongAmountTv = Utils.findRequiredViewAsType(source, R.id.tong_amount_tv, "field 'mTongAmountTv'", TextView.class);
    target.mPersonalEmailTv = Utils.findRequiredViewAsType(source, R.id.personal_email_tv, "field 'mPersonalEmailTv'", TextView.class);
    target.mCopyTv = Utils.findRequiredViewAsType(source, R.id.copy_btn, "field 'mCopyTv'", TextView.class);
    target.mShareTv = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'mShareTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to the views after
    // unbinding.
    target.mGoldEmailTv = null;
    target.mGoldPeopleTv = null;
    target.mGoldAmountTv = null;
    target.mSilverEmailTv = null;
    target.mSilverPeopleTv = null;
    target.mSilverAmountTv = null;
    target.mTongEmailTv = null;
    target.mTongPeopleTv = null;
    target.mTongAmountTv = null;
    target.mPersonalEmailTv = null;
    target.mCopyTv = null;
    target.mShareTv = null;
    target.rootView = null;
  }
}

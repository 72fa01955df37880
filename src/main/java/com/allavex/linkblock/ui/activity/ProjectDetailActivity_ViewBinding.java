/*
 * Binds each of the activity's view fields to the view with the matching id under a source view.
 * Each lookup uses a required, type-checked find, so a missing id or wrong class fails at bind
 * time. unbind nulls the same fields and detaches the activity, and a second call throws.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.ProgressBarView;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  private ProjectDetailActivity target;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // With no explicit source, views are looked up under the window's decor view, which contains
    // the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
    // Kept so unbind can reach the same activity later and can tell whether unbinding has already
    // happened.
    this.target = target;

    // The string names the field, so a failed lookup can report which field could not be bound.
    target.mPeopleNumTv = Utils.findRequiredViewAsType(source, R.id.people_num_tv, "field 'mPeopleNumTv'", TextView.class);
    target.mTargetAmountTv = Utils.findRequiredViewAsType(source, R.id.target_amount_tv, "field 'mTargetAmountTv'", TextView.class);
    target.mProjectChargerTv = Utils.findRequiredViewAsType(source, R.id.project_charger_tv, "field 'mProjectChargerTv'", TextView.class);
    target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mPersonalAmountTv = Utils.findRequiredViewAsType(source, R.id.personal_amount_tv, "field 'mPersonalAmountTv'", TextView.class);
    target.mAvailableAmountTv = Utils.findRequiredViewAsType(source, R.id.available_amount_tv, "field 'mAvailableAmountTv'", TextView.class);
    target.mSupportTv = Utils.findRequiredViewAsType(source, R.id.support_tv, "field 'mSupportTv'", TextView.class);
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.project_gb_iv, "field 'mBgIv'", ImageView.class);
    target.mProjectStatusTv = Utils.findRequiredViewAsType(source, R.id.project_status_tv, "field 'mProjectStatusTv'", TextView.class);
    target.mProgressBarView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBarView'", ProgressBarView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mProgressTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootView'", RelativeLayout.class);
    target.supportLl = Utils.findRequiredViewAsType(source, R.id.support_ll, "field 'supportLl'", LinearLayout.class);
    target.mProjectIntroWv = Utils.findRequiredViewAsType(source, R.id.project_intro_wv, "field 'mProjectIntroWv'", WebView.class);
    target.mWhiteBookTv = Utils.findRequiredViewAsType(source, R.id.white_book_tv, "field 'mWhiteBookTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // The target is cleared right after this check, so only the first unbind succeeds and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so no view reference remains on the activity
    // after unbind.
    target.mPeopleNumTv = null;
    target.mTargetAmountTv = null;
    target.mProjectChargerTv = null;
    target.mBeginTimeTv = null;
    target.mEndTimeTv = null;
    target.mPersonalAmountTv = null;
    target.mAvailableAmountTv = null;
    target.mSupportTv = null;
    target.mBgIv = null;
    target.mProjectStatusTv = null;
    target.mProgressBarView = null;
    target.mProgressTv = null;
    target.rootView = null;
    target.supportLl = null;
    target.mProjectIntroWv = null;
    target.mWhiteBookTv = null;
  }
}

/*
 * Looks up the back icon, a SlidingTabLayout and a ViewPager under the given root. It assigns them
 * to the activity and clears all three on unbind. The constructor must run after the activity's
 * layout is set, because every lookup is required and throws if it fails.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;

/**
 * Binds return_iv, tab_layout and viewpager into AssetsChargeWithdrawRecordActivity fields.
 */
public class AssetsChargeWithdrawRecordActivity_ViewBinding implements Unbinder {
  private AssetsChargeWithdrawRecordActivity target;

  @UiThread
  public AssetsChargeWithdrawRecordActivity_ViewBinding(AssetsChargeWithdrawRecordActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsChargeWithdrawRecordActivity_ViewBinding(AssetsChargeWithdrawRecordActivity target, View source) {
    this.target = target;

    target.returnIv = Utils.findRequiredViewAsType(source, R.id.return_iv, "field 'returnIv'", ImageView.class);
    // Checked against the flyco SlidingTabLayout class, so another tab widget with this id fails
    // the type check.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsChargeWithdrawRecordActivity target = this.target;
    // unbind is allowed once; target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnIv = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

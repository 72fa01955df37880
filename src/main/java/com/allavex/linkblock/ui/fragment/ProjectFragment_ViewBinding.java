/*
 * Looks up three views in ProjectFragment's inflated layout by id and stores them in its fields:
 * the tab strip, the pager and the root layout. unbind then nulls those fields, so the fragment
 * holds no views after its layout goes away.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;

/**
 * Binds the tab strip, the pager and the root of ProjectFragment's layout to its fields.
 */
public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  @UiThread
  public ProjectFragment_ViewBinding(ProjectFragment target, View source) {
    this.target = target;

    // The lookup fails at once if an id is missing or the view has the wrong type, and the quoted
    // field name appears in that error.
    target.mProjectTabLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mProjectTabLayout'", SlidingTabLayout.class);
    target.mProjectVp = Utils.findRequiredViewAsType(source, R.id.project_vp, "field 'mProjectVp'", ViewPager.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectFragment target = this.target;
    // A second unbind throws, so each binding can be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call hits the check above.
    this.target = null;

    target.mProjectTabLayout = null;
    target.mProjectVp = null;
    target.mRootView = null;
  }
}

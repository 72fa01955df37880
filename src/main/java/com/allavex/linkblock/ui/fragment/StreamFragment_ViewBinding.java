/*
 * Copies StreamFragment's tab strip and pager out of its inflated layout into its fields. unbind
 * nulls them again, and can run once per binding.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;

/**
 * Binds stream_tab_layout and stream_viewpager into StreamFragment fields.
 */
public class StreamFragment_ViewBinding implements Unbinder {
  private StreamFragment target;

  @UiThread
  public StreamFragment_ViewBinding(StreamFragment target, View source) {
    this.target = target;

    // The binding fails right away with the field name if the id is absent or the view is not a
    // SlidingTabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stream_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.stream_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamFragment target = this.target;
    // Calling unbind again throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

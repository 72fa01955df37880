/*
 * Finds three required views under a root, assigns them to TestActivity's fields, and nulls them
 * on unbind. Each lookup checks the view's class. A layout that renames an id or swaps a view's
 * class therefore fails when the binding is made.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.ProgressBarView;

/**
 * Binds test_btn, progress_bar and root_ll into TestActivity fields.
 */
public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.mTestBtn = Utils.findRequiredViewAsType(source, R.id.test_btn, "field 'mTestBtn'", Button.class);
    // The view in the layout must be a ProgressBarView or a subclass, or the type check throws.
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBarView'", ProgressBarView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // The first unbind nulls target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTestBtn = null;
    target.progressBarView = null;
    target.rootView = null;
  }
}

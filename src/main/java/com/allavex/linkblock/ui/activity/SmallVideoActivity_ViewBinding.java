/*
 * Binds SmallVideoActivity's record button, found by id in the given root, to a debounced click
 * listener that calls record(), and removes that listener again in unbind, which may run only
 * once.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class SmallVideoActivity_ViewBinding implements Unbinder {
  private SmallVideoActivity target;

  private View view2131165644;

  @UiThread
  public SmallVideoActivity_ViewBinding(SmallVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallVideoActivity_ViewBinding(final SmallVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming 'record' if the root holds no view with this id.
    view = Utils.findRequiredView(source, R.id.small_video_btn, "method 'record'");
    view2131165644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once target is null the bindings are spent, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131165644.setOnClickListener(null);
    view2131165644 = null;
  }
}

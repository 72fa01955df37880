/*
 * Binds TreeHoleActivity's list view and pull-to-refresh frame by id from the given root, cast to
 * their field types, and nulls both fields on unbind, which may run only once. With one argument
 * the root is the window decor view, so the content view must be set first.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TreeHoleActivity_ViewBinding implements Unbinder {
  private TreeHoleActivity target;

  @UiThread
  public TreeHoleActivity_ViewBinding(TreeHoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreeHoleActivity_ViewBinding(TreeHoleActivity target, View source) {
    this.target = target;

    target.mTreeHoleLv = Utils.findRequiredViewAsType(source, R.id.tree_hole_lv, "field 'mTreeHoleLv'", ListView.class);
    // A missing view, or one of another type, stops binding with an error naming the field.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeHoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a second unbind fails at
    // the check above.
    this.target = null;

    target.mTreeHoleLv = null;
    target.mPtrFrame = null;
  }
}

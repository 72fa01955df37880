/*
 * Looks up the two views by id in the given layout and stores them in the fragment's fields; the
 * lookup fails at once if either is missing or of the wrong type. unbind nulls both fields and
 * forgets the target, so a second call throws IllegalStateException.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ProjectListFragment_ViewBinding implements Unbinder {
  private ProjectListFragment target;

  @UiThread
  public ProjectListFragment_ViewBinding(ProjectListFragment target, View source) {
    this.target = target;

    target.mProjectRv = Utils.findRequiredViewAsType(source, R.id.project_rv, "field 'mProjectRv'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProjectRv = null;
    target.mPtrFrameLayout = null;
  }
}

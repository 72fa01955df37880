/*
 * Binds the fragment's RecyclerView from an inflated view and clears it again on unbind. The
 * constructor must run before the field is used, and unbind may run only once for each binding.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class AssetsRecordListFragment_ViewBinding implements Unbinder {
  private AssetsRecordListFragment target;

  @UiThread
  public AssetsRecordListFragment_ViewBinding(AssetsRecordListFragment target, View source) {
    this.target = target;

    // The lookup throws if source has no stream_recycler_view or it is not a RecyclerView, with
    // the field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.stream_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsRecordListFragment target = this.target;
    // A second unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

/*
 * Wires eleven clickable views of SecondMainActivity to its navigation handlers and later detaches
 * them. The two-argument constructor looks up each view by id in the given root. It stores the
 * view in a field and sets a debounced click listener that forwards to one target method. The
 * one-argument constructor uses the activity's window decor view as that root. unbind must follow
 * construction and may run only once: it drops the target, then clears each listener and field so
 * the views no longer hold the activity.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class SecondMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private SecondMainActivity target;

  /**
   * Each view field keeps the view found for one click binding so unbind can remove its listener
   * later; all of them stay non-null from construction until unbind.
   */
  private View view2131165398;

  private View view2131165405;

  private View view2131165404;

  private View view2131165402;

  private View view2131165396;

  private View view2131165399;

  private View view2131165403;

  private View view2131165406;

  private View view2131165401;

  private View view2131165268;

  private View view2131165645;

  @UiThread
  public SecondMainActivity_ViewBinding(SecondMainActivity target) {
    // Binding against the decor view makes the lookups search the activity's whole window, so
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondMainActivity_ViewBinding(final SecondMainActivity target, View source) {
    this.target = target;

    // The local variable is reused for every lookup; only the fields keep the references that
    // unbind needs.
    View view;
    // findRequiredView fails with an error naming the quoted method if source has no view with
    // this id, so a layout without it stops binding here rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.goto_btn, "method 'gotoLogin'");
    view2131165398 = view;
    // The debouncing listener lets one tap through and drops rapid repeats, so a double tap does
    // not call the handler twice; p0 is ignored because each handler takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_view_group, "method 'gotoViewGroup'");
    view2131165405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoViewGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_tree_hole, "method 'gotoTreeHole'");
    view2131165404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTreeHole();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_recycler_view, "method 'gotoRecyclerView'");
    view2131165402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRecyclerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_adapter_view, "method 'gotoAdapterView'");
    view2131165396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAdapterView();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_crush_view, "method 'gotoCrushView'");
    view2131165399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCrushView();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_retrofit_view, "method 'gotoRetrofitView'");
    view2131165403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRetrofitView();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_web_view, "method 'gotoWebView'");
    view2131165406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_permission_view, "method 'gotoPermissionView'");
    view2131165401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPermissionView();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_view, "method 'gotoCameraView'");
    view2131165268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCameraView();
      }
    });
    view = Utils.findRequiredView(source, R.id.small_video_view, "method 'gotoSmallVideoView'");
    view2131165645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSmallVideoView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws IllegalStateException instead of touching listeners that are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to the activity; nulling the
    // field then releases the view itself.
    view2131165398.setOnClickListener(null);
    view2131165398 = null;
    view2131165405.setOnClickListener(null);
    view2131165405 = null;
    view2131165404.setOnClickListener(null);
    view2131165404 = null;
    view2131165402.setOnClickListener(null);
    view2131165402 = null;
    view2131165396.setOnClickListener(null);
    view2131165396 = null;
    view2131165399.setOnClickListener(null);
    view2131165399 = null;
    view2131165403.setOnClickListener(null);
    view2131165403 = null;
    view2131165406.setOnClickListener(null);
    view2131165406 = null;
    view2131165401.setOnClickListener(null);
    view2131165401 = null;
    view2131165268.setOnClickListener(null);
    view2131165268 = null;
    view2131165645.setOnClickListener(null);
    view2131165645 = null;
  }
}

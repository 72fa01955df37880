/*
 * Binds the fifteen views named by MainActivity's @BindView fields, looking each one up by id in
 * the given root view and casting it to the field's type. A missing or mistyped view fails at once
 * with an error naming the field. unbind nulls the same fields and clears the target.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the content set by setContentView, which is why MainActivity binds only
    // after calling setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", FrameLayout.class);
    target.mVipTab = Utils.findRequiredViewAsType(source, R.id.vip_tab, "field 'mVipTab'", LinearLayout.class);
    target.mProjectTab = Utils.findRequiredViewAsType(source, R.id.project_tab, "field 'mProjectTab'", LinearLayout.class);
    target.mStreamTab = Utils.findRequiredViewAsType(source, R.id.stream_tab, "field 'mStreamTab'", LinearLayout.class);
    target.mAssetsTab = Utils.findRequiredViewAsType(source, R.id.assets_tab, "field 'mAssetsTab'", LinearLayout.class);
    target.mMineTab = Utils.findRequiredViewAsType(source, R.id.mine_tab, "field 'mMineTab'", LinearLayout.class);
    target.mProjectTv = Utils.findRequiredViewAsType(source, R.id.project_tab_tv, "field 'mProjectTv'", TextView.class);
    target.mStreamTv = Utils.findRequiredViewAsType(source, R.id.stream_tab_tv, "field 'mStreamTv'", TextView.class);
    target.mAssetsTv = Utils.findRequiredViewAsType(source, R.id.assets_tab_tv, "field 'mAssetsTv'", TextView.class);
    target.mMineTv = Utils.findRequiredViewAsType(source, R.id.mine_tab_tv, "field 'mMineTv'", TextView.class);
    target.mProjectIv = Utils.findRequiredViewAsType(source, R.id.project_img, "field 'mProjectIv'", ImageView.class);
    target.mStreamIv = Utils.findRequiredViewAsType(source, R.id.stream_img, "field 'mStreamIv'", ImageView.class);
    target.mAssetsIv = Utils.findRequiredViewAsType(source, R.id.assets_img, "field 'mAssetsIv'", ImageView.class);
    target.mMineIv = Utils.findRequiredViewAsType(source, R.id.mine_img, "field 'mMineIv'", ImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRootLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeated unbind
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFl = null;
    target.mVipTab = null;
    target.mProjectTab = null;
    target.mStreamTab = null;
    target.mAssetsTab = null;
    target.mMineTab = null;
    target.mProjectTv = null;
    target.mStreamTv = null;
    target.mAssetsTv = null;
    target.mMineTv = null;
    target.mProjectIv = null;
    target.mStreamIv = null;
    target.mAssetsIv = null;
    target.mMineIv = null;
    target.mRootLl = null;
  }
}

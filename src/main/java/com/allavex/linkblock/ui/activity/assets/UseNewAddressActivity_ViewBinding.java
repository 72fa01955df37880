/*
 * Butter Knife view binding for UseNewAddressActivity: the constructors find the four annotated
 * views by ID and assign them to the activity's fields, and unbind sets those fields back to null.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class UseNewAddressActivity_ViewBinding implements Unbinder {
  private UseNewAddressActivity target;

  @UiThread
  public UseNewAddressActivity_ViewBinding(UseNewAddressActivity target) {
    // Looks views up in the window's decor view, so setContentView must run first, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseNewAddressActivity_ViewBinding(UseNewAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the ID or the view has a different type.
    target.mDescEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'mDescEt'", EditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'mAddressEt'", EditText.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    target.mScanQrCodeIv = Utils.findRequiredViewAsType(source, R.id.scan_qrcode_iv, "field 'mScanQrCodeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseNewAddressActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescEt = null;
    target.mAddressEt = null;
    target.mConfirmBtn = null;
    target.mScanQrCodeIv = null;
  }
}

/*
 * Binds IDVerifyCommonFillActivity's edit field and button by id, the same way as for
 * IDVerifyActivity. A missing or wrongly typed view throws at bind time. unbind works once: it
 * drops the target, then nulls both fields.
 */
package com.allavex.linkblock.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class IDVerifyCommonFillActivity_ViewBinding implements Unbinder {
  private IDVerifyCommonFillActivity target;

  @UiThread
  public IDVerifyCommonFillActivity_ViewBinding(IDVerifyCommonFillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDVerifyCommonFillActivity_ViewBinding(IDVerifyCommonFillActivity target, View source) {
    this.target = target;

    target.mCommonEt = Utils.findRequiredViewAsType(source, R.id.common_et, "field 'mCommonEt'", EditText.class);
    target.mCommonBtn = Utils.findRequiredViewAsType(source, R.id.common_btn, "field 'mCommonBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDVerifyCommonFillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw at the check above.
    this.target = null;

    target.mCommonEt = null;
    target.mCommonBtn = null;
  }
}

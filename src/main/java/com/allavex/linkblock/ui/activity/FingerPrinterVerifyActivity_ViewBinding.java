/*
 * Finds the activity's fingerprint view and its login text link by id under a root view and stores
 * them in the activity's fields. unbind clears those fields again.
 */
package com.allavex.linkblock.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.FingerPrinterView;

public class FingerPrinterVerifyActivity_ViewBinding implements Unbinder {
  private FingerPrinterVerifyActivity target;

  @UiThread
  public FingerPrinterVerifyActivity_ViewBinding(FingerPrinterVerifyActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerPrinterVerifyActivity_ViewBinding(FingerPrinterVerifyActivity target, View source) {
    this.target = target;

    // The lookup is required: a missing id or a view of another type fails, and the quoted text
    // names the field in that failure.
    target.mFingerPrinterView = Utils.findRequiredViewAsType(source, R.id.finger_printer_view, "field 'mFingerPrinterView'", FingerPrinterView.class);
    target.mGotoLoginTv = Utils.findRequiredViewAsType(source, R.id.goto_login_tv, "field 'mGotoLoginTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FingerPrinterVerifyActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to the views after unbind.
    target.mFingerPrinterView = null;
    target.mGotoLoginTv = null;
  }
}

/*
 * Looks up each of MineFragment's eleven bound views by id in the inflated layout and assigns it
 * to the matching field, then nulls them all on unbind so the fragment keeps no view references.
 * The constructor must run before the fragment uses its views, and unbind may run only once.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.allavex.linkblock.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, with the field name in
    // the message. No lookup depends on another, so their order does not matter.
    target.mVerifyLl = Utils.findRequiredViewAsType(source, R.id.mine_verify_rl, "field 'mVerifyLl'", RelativeLayout.class);
    target.mModifyPwdLl = Utils.findRequiredViewAsType(source, R.id.mine_modify_pwd_rl, "field 'mModifyPwdLl'", RelativeLayout.class);
    target.mModifyTradePwdRl = Utils.findRequiredViewAsType(source, R.id.mine_modify_trade_pwd_rl, "field 'mModifyTradePwdRl'", RelativeLayout.class);
    target.mContactUsLl = Utils.findRequiredViewAsType(source, R.id.mine_contact_us_rl, "field 'mContactUsLl'", RelativeLayout.class);
    target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.mine_info_rl, "field 'mInfoLl'", RelativeLayout.class);
    target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'mLogoutBtn'", Button.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmailTv'", TextView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserIdTv'", TextView.class);
    target.mVerifyStatusTv = Utils.findRequiredViewAsType(source, R.id.mine_verify_status_tv, "field 'mVerifyStatusTv'", TextView.class);
    target.mCommisionRl = Utils.findRequiredViewAsType(source, R.id.commission_rl, "field 'mCommisionRl'", RelativeLayout.class);
    target.mFingerPrinterSb = Utils.findRequiredViewAsType(source, R.id.finger_printer_sb, "field 'mFingerPrinterSb'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a newly bound field needs a line
    // in both places.
    target.mVerifyLl = null;
    target.mModifyPwdLl = null;
    target.mModifyTradePwdRl = null;
    target.mContactUsLl = null;
    target.mInfoLl = null;
    target.mLogoutBtn = null;
    target.mEmailTv = null;
    target.mUserIdTv = null;
    target.mVerifyStatusTv = null;
    target.mCommisionRl = null;
    target.mFingerPrinterSb = null;
  }
}

/*
 * Butter Knife view binding for WithdrawActivity: the constructors look up each annotated view by
 * its ID and assign it to the matching activity field. unbind clears every one of those fields and
 * drops the activity reference.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

/**
 * Holds the activity between binding and unbind; once it is null, the binding is used up.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; onCreate calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    // Each lookup throws if the layout lacks the ID or the view has a different type, so the
    // layout must contain every one of these views for the screen to open.
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ScrollView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mCurrencySelectLl = Utils.findRequiredViewAsType(source, R.id.currency_select_ll, "field 'mCurrencySelectLl'", LinearLayout.class);
    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mWithdrawAllTv = Utils.findRequiredViewAsType(source, R.id.withdraw_all_tv, "field 'mWithdrawAllTv'", TextView.class);
    target.mWithdrawAmountEt = Utils.findRequiredViewAsType(source, R.id.withdraw_amount_et, "field 'mWithdrawAmountEt'", EditText.class);
    target.mFetchEmailCaptchaTv = Utils.findRequiredViewAsType(source, R.id.fetch_mail_captcha_tv, "field 'mFetchEmailCaptchaTv'", TextView.class);
    // The address RecyclerView, the add-address row and the cover overlay bound here are the views
    // that showAddressList sets up and hides.
    target.mAddressRv = Utils.findRequiredViewAsType(source, R.id.address_rv, "field 'mAddressRv'", RecyclerView.class);
    target.mAddAddressLl = Utils.findRequiredViewAsType(source, R.id.add_address_ll, "field 'mAddAddressLl'", LinearLayout.class);
    target.mCoverViewLl = Utils.findRequiredViewAsType(source, R.id.cover_view_ll, "field 'mCoverViewLl'", LinearLayout.class);
    target.mWithdrawBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_btn, "field 'mWithdrawBtn'", Button.class);
    target.mEmailCaptchaEt = Utils.findRequiredViewAsType(source, R.id.email_captcha_et, "field 'mEmailCaptchaEt'", EditText.class);
    target.mWithdrawFeeTv = Utils.findRequiredViewAsType(source, R.id.withdraw_fee_tv, "field 'mWithdrawFeeTv'", TextView.class);
    target.mWithdrawLimitAmountTv = Utils.findRequiredViewAsType(source, R.id.withdraw_limit_amount_tv, "field 'mWithdrawLimitAmountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets the fields be cleared after this.target is nulled; a
    // second call sees null and throws IllegalStateException.
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch its bound views, since each of these fields is
    // null.
    target.mRootView = null;
    target.mAddressTv = null;
    target.mCurrencySelectLl = null;
    target.mCoinNameTv = null;
    target.mBalanceTv = null;
    target.mWithdrawAllTv = null;
    target.mWithdrawAmountEt = null;
    target.mFetchEmailCaptchaTv = null;
    target.mAddressRv = null;
    target.mAddAddressLl = null;
    target.mCoverViewLl = null;
    target.mWithdrawBtn = null;
    target.mEmailCaptchaEt = null;
    target.mWithdrawFeeTv = null;
    target.mWithdrawLimitAmountTv = null;
  }
}

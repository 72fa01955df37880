/*
 * Binds the views of a TradeFragment's inflated layout into the fragment's fields, and later
 * clears them. The constructor looks up each view by resource id in the source view, casts it to
 * the field's type and writes it straight into a package-visible field of the fragment. unbind
 * nulls the same fields and drops its reference to the fragment. Both methods must list the same
 * fields, or any field left out of unbind keeps its view reachable. Each binding can be unbound
 * once; a second call throws.
 */
package com.allavex.linkblock.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.widget.CustomImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TradeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private TradeFragment target;

  /**
   * Runs on the UI thread. findRequiredViewAsType fails with an exception naming the field from
   * its string argument if the id is missing from the source view or the view is of a different
   * type. So every id listed here must exist in the layout with a matching view class.
   */
  @UiThread
  public TradeFragment_ViewBinding(TradeFragment target, View source) {
    this.target = target;

    // The order of the lookups does not matter: each call finds one view by id and writes one
    // field, independent of the others.
    target.mTradeListRv = Utils.findRequiredViewAsType(source, R.id.trade_list_rv, "field 'mTradeListRv'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.mIssueTv = Utils.findRequiredViewAsType(source, R.id.issue_tv, "field 'mIssueTv'", TextView.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    target.mCoverViewLl = Utils.findRequiredViewAsType(source, R.id.cover_view_ll, "field 'mCoverViewLl'", LinearLayout.class);
    target.mIssuePartLl = Utils.findRequiredViewAsType(source, R.id.issue_part_ll, "field 'mIssuePartLl'", LinearLayout.class);
    target.mPushPartLl = Utils.findRequiredViewAsType(source, R.id.push_part_ll, "field 'mPushPartLl'", LinearLayout.class);
    target.mCurrencySelectLl = Utils.findRequiredViewAsType(source, R.id.currency_select_ll, "field 'mCurrencySelectLl'", LinearLayout.class);
    target.mCoinNamePartLl = Utils.findRequiredViewAsType(source, R.id.coin_name_part_ll, "field 'mCoinNamePartLl'", LinearLayout.class);
    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    // The ids here do not follow the field names (menu_add_iv feeds mTradeAddIv, return_iv feeds
    // mReturnBtn), so renaming a field does not require renaming the layout id.
    target.mTradeAddIv = Utils.findRequiredViewAsType(source, R.id.menu_add_iv, "field 'mTradeAddIv'", ImageView.class);
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_iv, "field 'mReturnBtn'", ImageView.class);
    target.mCoinChooseSpinner = Utils.findRequiredViewAsType(source, R.id.coin_choose_sp, "field 'mCoinChooseSpinner'", Spinner.class);
    target.mIssueAmountEt = Utils.findRequiredViewAsType(source, R.id.issue_amount_et, "field 'mIssueAmountEt'", EditText.class);
    target.mIssuePriceEt = Utils.findRequiredViewAsType(source, R.id.issue_price_et, "field 'mIssuePriceEt'", EditText.class);
    target.mTotalPriceEt = Utils.findRequiredViewAsType(source, R.id.total_price_et, "field 'mTotalPriceEt'", EditText.class);
    target.mIssueAmountTitleTv = Utils.findRequiredViewAsType(source, R.id.issue_amount_title_tv, "field 'mIssueAmountTitleTv'", TextView.class);
    target.mIssuePriceTitleTv = Utils.findRequiredViewAsType(source, R.id.issue_price_title_tv, "field 'mIssuePriceTitleTv'", TextView.class);
    // confirm_btn and cancel_btn are bound to the issue buttons, while the push buttons further
    // down use their own push_ ids.
    target.mIssueConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mIssueConfirmBtn'", Button.class);
    target.mIssueCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mIssueCancelBtn'", Button.class);
    target.mPriceUnitTv = Utils.findRequiredViewAsType(source, R.id.price_unit_tv, "field 'mPriceUnitTv'", TextView.class);
    target.mTotalUnitTv = Utils.findRequiredViewAsType(source, R.id.total_unit_tv, "field 'mTotalUnitTv'", TextView.class);
    target.mCurrencyRv = Utils.findRequiredViewAsType(source, R.id.currency_rv, "field 'mCurrencyRv'", RecyclerView.class);
    target.mCurrentCoinNameTv = Utils.findRequiredViewAsType(source, R.id.current_coin_name_tv, "field 'mCurrentCoinNameTv'", TextView.class);
    target.mPushAmountEt = Utils.findRequiredViewAsType(source, R.id.push_amount_et, "field 'mPushAmountEt'", EditText.class);
    target.mPushPriceEt = Utils.findRequiredViewAsType(source, R.id.push_price_et, "field 'mPushPriceEt'", EditText.class);
    target.mPushTotalPriceEt = Utils.findRequiredViewAsType(source, R.id.push_total_price_et, "field 'mPushTotalPriceEt'", EditText.class);
    target.mTradePwdEt = Utils.findRequiredViewAsType(source, R.id.trade_pwd_et, "field 'mTradePwdEt'", EditText.class);
    target.mEmailCaptchaEt = Utils.findRequiredViewAsType(source, R.id.email_captcha_et, "field 'mEmailCaptchaEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'mCaptchaEt'", EditText.class);
    target.mFetchCaptchaTv = Utils.findRequiredViewAsType(source, R.id.fetch_mail_captcha_tv, "field 'mFetchCaptchaTv'", TextView.class);
    // The view at captcha_iv must be a CustomImageView, not just any ImageView, or the typed
    // lookup fails.
    target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", CustomImageView.class);
    // Resource ids must match the layout's spelling exactly, including this one, for the lookup to
    // succeed.
    target.mPushConfirmBtn = Utils.findRequiredViewAsType(source, R.id.push_confrim_btn, "field 'mPushConfirmBtn'", Button.class);
    target.mPushCancelBtn = Utils.findRequiredViewAsType(source, R.id.push_cancel_btn, "field 'mPushCancelBtn'", Button.class);
  }

  /**
   * Any subclass overriding unbind must call this version because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears the field before nulling the views. A second call then
    // finds null and throws instead of silently doing nothing.
    TradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to these views, so the views can
    // be released once the fragment's view is gone.
    target.mTradeListRv = null;
    target.mPtrFrameLayout = null;
    target.mIssueTv = null;
    target.mRecordTv = null;
    target.mCoverViewLl = null;
    target.mIssuePartLl = null;
    target.mPushPartLl = null;
    target.mCurrencySelectLl = null;
    target.mCoinNamePartLl = null;
    target.mCoinNameTv = null;
    target.mTradeAddIv = null;
    target.mReturnBtn = null;
    target.mCoinChooseSpinner = null;
    target.mIssueAmountEt = null;
    target.mIssuePriceEt = null;
    target.mTotalPriceEt = null;
    target.mIssueAmountTitleTv = null;
    target.mIssuePriceTitleTv = null;
    target.mIssueConfirmBtn = null;
    target.mIssueCancelBtn = null;
    target.mPriceUnitTv = null;
    target.mTotalUnitTv = null;
    target.mCurrencyRv = null;
    target.mCurrentCoinNameTv = null;
    target.mPushAmountEt = null;
    target.mPushPriceEt = null;
    target.mPushTotalPriceEt = null;
    target.mTradePwdEt = null;
    target.mEmailCaptchaEt = null;
    target.mCaptchaEt = null;
    target.mFetchCaptchaTv = null;
    target.mCaptchaIv = null;
    target.mPushConfirmBtn = null;
    target.mPushCancelBtn = null;
  }
}

/*
 * Runs the withdrawal screen, which sends a coin, its balance, a chosen address, an amount and an
 * email code to AssetsWebService.applyWithdraw. The coin starts as ETH with id 0, and the starting
 * balance comes from the extra that navigateTo writes. CurrencySelectActivity can replace coin,
 * balance and id through onActivityResult. Tapping the address text calls loadData, which fetches
 * the coin's saved addresses and on completion shows them in an overlay through showAddressList.
 * Picking an address sets the address text and mAddressId, deleting one calls deleteAddress, and
 * adding one opens UseNewAddressActivity, whose OK result reloads the list. mCoinId, mCoinName,
 * mBalance, mAddressId and the address list are shared by all these steps.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.DialogHelper;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.helper.NumberHelper;
import com.allavex.linkblock.common.modle.result.BaseWebResult;
import com.allavex.linkblock.common.modle.result.WithdrawAddressItem;
import com.allavex.linkblock.common.modle.result.WithdrawAddressWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.PreferenceUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.ui.DividerDecoration;
import com.allavex.linkblock.ui.adapter.AddressListRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for UseNewAddressActivity; an OK reply triggers loadData.
     */
    public static final int REQUEST_CODE_ADD_ADDRESS = 1001;
    /**
     * Request code used when opening CurrencySelectActivity; an OK reply carries the new coin
     * name, balance and id.
     */
    public static final int REQUEST_CODE_WITHDRAW = 1002;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.currency_select_ll)
    LinearLayout mCurrencySelectLl;
    @BindView(R.id.coin_name_tv)
    TextView mCoinNameTv;
    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.withdraw_all_tv)
    TextView mWithdrawAllTv;
    @BindView(R.id.withdraw_amount_et)
    EditText mWithdrawAmountEt;
    @BindView(R.id.fetch_mail_captcha_tv)
    TextView mFetchEmailCaptchaTv;
    @BindView(R.id.address_rv)
    RecyclerView mAddressRv;
    @BindView(R.id.add_address_ll)
    LinearLayout mAddAddressLl;
    @BindView(R.id.cover_view_ll)
    LinearLayout mCoverViewLl;
    @BindView(R.id.withdraw_btn)
    Button mWithdrawBtn;
    @BindView(R.id.email_captcha_et)
    EditText mEmailCaptchaEt;
    @BindView(R.id.withdraw_fee_tv)
    TextView mWithdrawFeeTv;
    @BindView(R.id.withdraw_limit_amount_tv)
    TextView mWithdrawLimitAmountTv;
    @BindView(R.id.root_view)
    ScrollView mRootView;

    private String mCoinName = "ETH";
    private int mCoinId = 0;
    private double mBalance = 0;
    /**
     * Sent as the address id in applyWithdraw; it changes only when an item is picked from the
     * list.
     */
    private int mAddressId = -199;

    private NavTitleBarHelper mNavTitleBarHelper;
    private AddressListRecyclerAdapter mAddressListRecyclerAdapter;
    /**
     * Filled by loadData's onNext and handed to each new adapter; deleteAddress removes entries
     * from it by position.
     */
    private List<WithdrawAddressItem> mWithdrawAddressItemList;


    public static void navigateTo(Context from, double ethBalance) {
        Intent intent = new Intent(from, WithdrawActivity.class);
        intent.putExtra("balance", ethBalance);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // Uses the same "balance" key that navigateTo writes; a missing extra means 0.0, which the
        // withdraw check then rejects as a zero balance.
        mBalance = getIntent().getDoubleExtra("balance", 0.0);
        initView();
        initEvent();
    }

    private void initEvent() {
        mAddressTv.setOnClickListener(this);
        mCurrencySelectLl.setOnClickListener(this);
        mWithdrawAllTv.setOnClickListener(this);
        mFetchEmailCaptchaTv.setOnClickListener(this);
        mWithdrawBtn.setOnClickListener(this);
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getString(R.string.string_withdraw));

        initDataView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_tv:
                loadData();
                break;
            case R.id.currency_select_ll:
                CurrencySelectActivity.navigateToForResult(mContext, mCoinName, REQUEST_CODE_WITHDRAW);
                break;
            case R.id.fetch_mail_captcha_tv:
                DialogHelper.showWithdrawMailCaptchaDialog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case R.id.withdraw_all_tv:
                // The formatted balance goes into the amount field, and the cursor moves to its
                // end using the length of the same formatted text.
                mWithdrawAmountEt.setText(NumberHelper.formatDouble(mBalance));
                mWithdrawAmountEt.setSelection(NumberHelper.formatDouble(mBalance).length());
                break;
            case R.id.withdraw_btn:
                // Checks run in order, and the first failure shows a toast and returns. The order
                // is: any of address, amount or email code empty; account not verified; balance
                // below 0.0000001, treated as zero; amount not a number; amount above balance. For
                // example, a balance of 0.5 with amount "0.6" stops at the last check and sends
                // nothing.
                if (!StringUtil.isNotEmpty(mAddressTv.getText().toString()) || !StringUtil.isNotEmpty(mWithdrawAmountEt.getText().toString()) ||
                        !StringUtil.isNotEmpty(mEmailCaptchaEt.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.string_input_error));
                    return;
                }
                if (!PreferenceUtil.getHasAuth()) {
                    ToastUtil.showToast(getString(R.string.string_tips_verify_first));
                    return;
                }
                if (mBalance < 0.0000001) {
                    ToastUtil.showToast(getString(R.string.string_tips_zero_balance));
                    return;
                }
                double amount = 0;
                try {
                    // An amount that fails to parse is logged and stops the withdrawal.
                    amount = Double.parseDouble(mWithdrawAmountEt.getText().toString());
                } catch (Exception e) {
                    DebugUtil.exception(e);
                    ToastUtil.showToast(getString(R.string.string_input_error));
                    return;
                }
                if (amount > mBalance) {
                    ToastUtil.showToast(getString(R.string.string_tips_balance_not_enough));
                    return;
                }
                showLoadingDialog();

                // The service receives both the current balance and the requested amount, along
                // with the id of the picked address and the typed email code.
                AssetsWebService.getInstance().applyWithdraw(mCoinId, mCoinName, mBalance, amount, mAddressId,
                        mEmailCaptchaEt.getText().toString()).subscribe(new BaseObserver<BaseWebResult>() {
                    @Override
                    public void onNext(BaseWebResult baseWebResult) {
                        // Success only shows a toast; the screen stays open and the fields keep
                        // their values.
                        ToastUtil.showToast(getString(R.string.string_withdraw_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        ToastUtil.showToast(getString(R.string.string_withdraw_fail));
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showAddressList() {
        mCoverViewLl.setVisibility(View.VISIBLE);
        // Giving the overlay a click listener makes it clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        mCoverViewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRootView.requestDisallowInterceptTouchEvent(true);
        mAddressRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The list is shown again on every load; it gets its divider only the first time.
        if (mAddressRv.getItemDecorationCount() == 0) {
            mAddressRv.addItemDecoration(new DividerDecoration(mContext, R.color.input_bg_color, (int) getResources().getDimension(R.dimen.x1)));
        }
        // Each load replaces the old adapter with a new one built on the latest
        // mWithdrawAddressItemList.
        mAddressListRecyclerAdapter = new AddressListRecyclerAdapter(mContext, mWithdrawAddressItemList);
        mAddressRv.setAdapter(mAddressListRecyclerAdapter);
        // Picking an item copies its address text and id into the screen's state and closes the
        // overlay.
        mAddressListRecyclerAdapter.getClickObservable().subscribe(withdrawAddressItem -> {
            mAddressTv.setText(withdrawAddressItem.getAddr());
            mAddressId = withdrawAddressItem.getId();
            hideAddressList();
        });
        // The adapter emits a pair of list position and address id, and both are passed to
        // deleteAddress.
        mAddressListRecyclerAdapter.deleteWithdrawAddress().subscribe(pair -> deleteAddress(pair.first, pair.second));
        RxView.clicks(mAddAddressLl).throttleFirst(500, TimeUnit.SECONDS).subscribe(o -> {
            // The overlay is hidden at once; if the new address is saved, the OK result reloads
            // the list and shows it again.
            UseNewAddressActivity.navigateToForResult(mContext, mCoinId, REQUEST_CODE_ADD_ADDRESS);
            hideAddressList();
        });
        mAddressListRecyclerAdapter.notifyDataSetChanged();
    }

    private void hideAddressList() {
        // Only hides the overlay; the adapter and the list stay until the next load replaces them.
        mCoverViewLl.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_ADDRESS) {
                loadData();
            } else if (requestCode == REQUEST_CODE_WITHDRAW) {

                // Reads the extras coinName, balance and coinId from the currency picker, with
                // missing numbers becoming 0. Clearing the address text means the next withdraw
                // fails its empty-address check until an address is picked again. The labels are
                // then redrawn and the new coin's addresses are loaded, which opens the list.
                mCoinName = data.getStringExtra("coinName");
                mBalance = data.getDoubleExtra("balance", 0);
                mCoinId = data.getIntExtra("coinId", 0);
                mAddressTv.setText("");
                initDataView();
                loadData();
            }
        }
    }

    /**
     * Redraws the coin name, the balance and the fee and minimum-amount labels from mCoinId and
     * mBalance, each followed by the coin name. It runs at startup and after each coin change, so
     * those fields must be set before it is called.
     */
    private void initDataView() {
        mCoinNameTv.setText(mCoinName);
        mBalanceTv.setText(NumberHelper.formatDouble(mBalance) + " " + mCoinName);
        double withdrawFee = CoinHelper.getWithdrawFeeById(mCoinId);
        double withdrawLimitAmount = CoinHelper.getWithdrawAmountLimitById(mCoinId);
        mWithdrawFeeTv.setText("手续费：" + NumberHelper.formatDouble(withdrawFee) + " " + mCoinName);
        mWithdrawLimitAmountTv.setText("最小提现额度：" + NumberHelper.formatDouble(withdrawLimitAmount) + " " + mCoinName);
    }

    /**
     * position must still point to the same entry in mWithdrawAddressItemList when the server
     * replies, because the entry is removed by index. On success the trimmed list goes to the
     * adapter and onComplete refreshes the view; no loading dialog is shown for this request.
     */
    private void deleteAddress(final int position, int id) {

        AssetsWebService.getInstance().deleteWithdrawAddress(id).subscribe(new BaseObserver<WithdrawAddressWebResult>() {
            @Override
            public void onNext(WithdrawAddressWebResult withdrawAddressWebResult) {
                mWithdrawAddressItemList.remove(position);
                mAddressListRecyclerAdapter.setmWithdrawAddressItemList(mWithdrawAddressItemList);
            }

            @Override
            public void onComplete() {
                mAddressListRecyclerAdapter.notifyDataSetChanged();
            }
        });

    }

    private void loadData() {
        showLoadingDialog();
        // Each call shows the loading dialog. onError only dismisses it, so the overlay appears
        // only after a request completes.
        AssetsWebService.getInstance().getWithdrawAddressList(mCoinId).subscribe(new BaseObserver<WithdrawAddressWebResult>() {

            @Override
            public void onNext(WithdrawAddressWebResult withdrawAddressWebResult) {
                mWithdrawAddressItemList = withdrawAddressWebResult.getWithdrawal_addrs();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                showAddressList();
            }
        });

    }

}

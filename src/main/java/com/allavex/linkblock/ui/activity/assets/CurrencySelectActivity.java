/*
 * Lets the user pick a coin and returns it to the caller through setResult. The select type in the
 * intent chooses the data source: withdraw lists balances and charge lists deposit addresses, each
 * shown in the same RecyclerView with its own adapter. A tap on a row builds a result bundle
 * (coinName, coinId, and either balance or address) and finishes. Leaving any other way returns
 * RESULT_CANCELED, which onCreate sets first.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.modle.result.BalanceRecordWebResult;
import com.allavex.linkblock.common.modle.result.ChargeAddressWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.ui.adapter.ChargetCurrencySelectAdapter;
import com.allavex.linkblock.ui.adapter.CurrencyRecyclerAdapter;
import com.allavex.linkblock.ui.base.BaseActivity;

import java.util.concurrent.TimeUnit;

/**
 * 选择币种
 */

public class CurrencySelectActivity extends BaseActivity {

    /**
     * Default when the intent carries no selectType, and the type the three-argument launcher
     * always sends.
     */
    public static final int TYPE_WITHDRAW = 1;
    public static final int TYPE_CHARGE = 2;

    @BindView(R.id.currency_rv)
    RecyclerView mCurrencyRv;
    @BindView(R.id.go_back_iv)
    ImageView mGoBackIv;
    @BindView(R.id.current_coin_name_tv)
    TextView mCurrentCoinNameTv;

    private String mCoinName;
    private ChargetCurrencySelectAdapter mChargetCurrencySelectAdapter;

    private CurrencyRecyclerAdapter mCurrencyRecyclerAdapter;

    /**
     * Any value other than the two constants makes loadData show the loading dialog without
     * starting a request.
     */
    private int mSelectType;//1--提现 2--充值

    /**
     * The cast throws ClassCastException when context is not an Activity, so callers must pass
     * one.
     */
    public static void navigateToForResult(Context context, final String coinName, int selectType, int requestCode) {
        Intent intent = new Intent(context, CurrencySelectActivity.class);
        intent.putExtra("coinName", coinName);
        intent.putExtra("selectType", selectType);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void navigateToForResult(Context context, final String coinName, int requestCode) {
        Intent intent = new Intent(context, CurrencySelectActivity.class);
        intent.putExtra("coinName", coinName);
        intent.putExtra("selectType", TYPE_WITHDRAW);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_select);
        ButterKnife.bind(this);
        // Preset so that the system back key or the back icon reports a cancel; a row tap later
        // overwrites it.
        setResult(RESULT_CANCELED);
        mCoinName = getIntent().getStringExtra("coinName");
        mSelectType = getIntent().getIntExtra("selectType", TYPE_WITHDRAW);
        initView();
        initEvent();
        loadData();
    }

    private void loadData() {
        // Dismissed in onError or onComplete of whichever request runs.
        showLoadingDialog();
        if (mSelectType == TYPE_WITHDRAW) {
            AssetsWebService.getInstance().balanceRecords().subscribe(new BaseObserver<BalanceRecordWebResult>() {
                @Override
                public void onNext(BalanceRecordWebResult balanceRecordWebResult) {
                    // The adapter is built per response, and the layout manager is set before the
                    // adapter is attached.
                    mCurrencyRecyclerAdapter = new CurrencyRecyclerAdapter(mContext, balanceRecordWebResult.getBalance());
                    mCurrencyRv.setLayoutManager(new LinearLayoutManager(mContext));
                    // The withdraw result carries coin name, balance and coin id, but no address.
                    mCurrencyRecyclerAdapter.getClickObservable().subscribe(balanceRecordVo -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("coinName", balanceRecordVo.getCoinName());
                        bundle.putDouble("balance", balanceRecordVo.getBalance());
                        bundle.putInt("coinId", balanceRecordVo.getCoinId());
                        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    });
                    mCurrencyRv.setAdapter(mCurrencyRecyclerAdapter);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoadingDialog();
                }

                @Override
                public void onComplete() {
                    dismissLoadingDialog();
                }
            });

        } else if (mSelectType == TYPE_CHARGE) {
            AssetsWebService.getInstance().chargeAddresses().subscribe(new BaseObserver<ChargeAddressWebResult>() {
                @Override
                public void onNext(ChargeAddressWebResult chargeAddressWebResult) {
                    mChargetCurrencySelectAdapter = new ChargetCurrencySelectAdapter(chargeAddressWebResult.getTop_up_addr(), mContext);
                    mCurrencyRv.setLayoutManager(new LinearLayoutManager(mContext));
                    mChargetCurrencySelectAdapter.getClickObservable().subscribe(chargeAddressVo -> {
                        Bundle bundle = new Bundle();
                        // The coin name is derived from the currency id through CoinHelper,
                        // because the address list carries ids only.
                        bundle.putString("coinName", CoinHelper.getCoinNameById(chargeAddressVo.getCurrency()));
                        bundle.putInt("coinId", chargeAddressVo.getCurrency());
                        // AssetsChargeActivity reads "coinName" and "address" from this bundle to
                        // redraw its QR code.
                        bundle.putString("address",chargeAddressVo.getAddr());
                        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    });
                    mCurrencyRv.setAdapter(mChargetCurrencySelectAdapter);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoadingDialog();
                }

                @Override
                public void onComplete() {
                    dismissLoadingDialog();
                }
            });

        }
    }

    private void initEvent() {
        RxView.clicks(mGoBackIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//防抖动的处理
                .subscribe(o -> {
                    finish();
                });

    }

    private void initView() {
        // Shows the name the caller passed, which getStringExtra returns as null if none was sent.
        mCurrentCoinNameTv.setText(mCoinName);
    }


}

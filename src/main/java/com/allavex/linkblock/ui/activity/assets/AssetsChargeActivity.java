/*
 * Shows the deposit address for one coin as text and as a QR code, with buttons to copy the
 * address or save the QR image. onCreate reads the coin name (falling back to "ETH") and draws an
 * empty QR, then fetches every deposit address and redraws once the current coin's address
 * arrives. Tapping the coin row opens CurrencySelectActivity for a result, and onActivityResult
 * swaps in the new coin and address and redraws. mCoinName and mBitmap are the state that each
 * redraw and each button reads.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.CoinHelper;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.modle.result.ChargeAddressWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.ClipboardUtil;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.ImageUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值
 */

public class AssetsChargeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Extra key under which navigateTo passes the coin name to getParam.
     */
    private static final String COIN_NAME_EXTRA = "coin_name_extra";
    /**
     * Request code that onActivityResult matches to recognise a return from
     * CurrencySelectActivity.
     */
    private static final int REQUEST_CODE_CURRENCY_SELECT = 1111;

    @BindView(R.id.qr_code_iv)
    ImageView mQrCodeIv;
    @BindView(R.id.qr_code_tv)
    TextView mQrCodeTv;
    @BindView(R.id.coin_icon_iv)
    ImageView mCoinIconIv;
    @BindView(R.id.coin_name_tv)
    TextView mCoinNameTv;
    @BindView(R.id.copy_address_btn)
    Button mCopyAddressBtn;
    @BindView(R.id.save_qr_code_btn)
    Button mSaveQrCodeBtn;
    @BindView(R.id.info_tv)
    TextView mInfoTv;
    @BindView(R.id.coin_navigate_ly)
    LinearLayout mCoinNavigateLy;

    /**
     * Current coin. getParam replaces a name that StringUtil.isEmpty accepts with "ETH", and a
     * result from the selector later overwrites it with whatever that screen returned.
     */
    private String mCoinName = "";

    private NavTitleBarHelper mNavTitleBarHelper;
    /**
     * Last QR bitmap drawn by initQrView; the save button writes exactly this one.
     */
    private Bitmap mBitmap;

    /**
     * Filled from the address response and keyed by currency id, so the current coin is looked up
     * through CoinHelper.getIdByCoinName. A duplicate id keeps the last address in the list.
     */
    private Map<Integer, String> mCoinIdAddressMap = new HashMap<>();//币种和address的map


    public static void navigateTo(Context context, String coinName) {
        Intent intent = new Intent(context, AssetsChargeActivity.class);
        intent.putExtra(COIN_NAME_EXTRA, coinName);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with an empty coin name, which getParam then turns into "ETH".
     */
    public static void navigateTo(Context context) {
        AssetsChargeActivity.navigateTo(context, "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_charge);
        ButterKnife.bind(this);
        // ZXing display setup runs before initView because initView already draws a QR code.
        ZXingLibrary.initDisplayOpinion(this);// 初始化zxing
        getParam();
        initView();
        initEvent();
        // The request comes last, so every view it updates is already bound and initialised.
        getChargeAddresses();
    }

    private void getParam() {
        mCoinName = getIntent().getStringExtra(COIN_NAME_EXTRA);
        if (StringUtil.isEmpty(mCoinName)) {
            mCoinName = "ETH";
        }
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getResources().getString(R.string.string_charge));
        mCoinNameTv.setText(getValidCoinName(mCoinName));
        // Draws a QR of the empty string as a placeholder until the address request returns.
        initQrView("");
    }

    /**
     * Rebuilds the square QR bitmap and keeps it in mBitmap, so "save QR code" stores whatever was
     * last drawn. Also relabels the coin, its icon and the tips for mCoinName.
     */
    private void initQrView(String qrCode) {
        mQrCodeTv.setText(qrCode);
        int width = (int) getResources().getDimension(R.dimen.x200);
        mBitmap = CodeUtils.createImage(qrCode, width, width, null);
        mQrCodeIv.setImageBitmap(mBitmap);
        // Shows mCoinName as it is, while the icon lookup below goes through getValidCoinName, so
        // an empty name still finds the ETH icon.
        mCoinNameTv.setText(mCoinName);
        mCoinIconIv.setImageDrawable(getResources().getDrawable(CoinHelper.getCoinIconByCoinName(getValidCoinName(mCoinName))));
        String tips = getString(R.string.string_withdraw_tips);
        // replaceAll treats "ETH" as a regex, but it has no special characters, so each literal
        // ETH in the tips becomes the current name, e.g. "BTC".
        tips = tips.replaceAll("ETH",mCoinName);
        mInfoTv.setText(tips);
    }


    /**
     * Returns "ETH" for any name StringUtil.isNotEmpty rejects, so the label and the icon lookup
     * always have a coin.
     */
    private String getValidCoinName(String coinName) {
        if (!StringUtil.isNotEmpty(coinName)) {
            return "ETH";
        }
        return coinName;
    }

    private void initEvent() {
        mCopyAddressBtn.setOnClickListener(this);
        mSaveQrCodeBtn.setOnClickListener(this);
        mCoinNavigateLy.setOnClickListener(this);
    }


    /**
     * 获取充值的钱包地址
     */
    private void getChargeAddresses() {
        AssetsWebService.getInstance().chargeAddresses().subscribe(new BaseObserver<ChargeAddressWebResult>() {
            @Override
            public void onNext(ChargeAddressWebResult addressWebResult) {
                // The response lists pairs of currency id and address.
                List<ChargeAddressWebResult.ChargeAddressVo> chargeAddressVoList = addressWebResult.getTop_up_addr();
                if (CollectionUtil.isNotEmpty(chargeAddressVoList)) {
                    for (ChargeAddressWebResult.ChargeAddressVo chargeAddressVo : chargeAddressVoList) {
                        mCoinIdAddressMap.put(chargeAddressVo.getCurrency(), chargeAddressVo.getAddr());
                    }
                }
                // Uses mCoinName as it stands when the response arrives, so a coin picked in the
                // meantime is the one looked up.
                String address = mCoinIdAddressMap.get(CoinHelper.getIdByCoinName(mCoinName));
                // With no matching address, the empty placeholder QR stays on screen.
                if (StringUtil.isNotEmpty(address)) {
                    initQrView(address);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the base observer's error handling runs, and the placeholder QR is left as
                // drawn.
                super.onError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coin_navigate_ly:
                CurrencySelectActivity.navigateToForResult(mContext, mCoinName, CurrencySelectActivity.TYPE_CHARGE, REQUEST_CODE_CURRENCY_SELECT);
                break;
            case R.id.copy_address_btn:
                // Copies whatever the QR label shows, which is the empty placeholder until an
                // address has loaded.
                ClipboardUtil.copyText(this, mQrCodeTv.getText().toString());
                ToastUtil.showToast(mContext.getResources().getString(R.string.string_successfully_copy_to_clipboard));
                break;
            case R.id.save_qr_code_btn:
                // Saves mBitmap, the last QR drawn, which may still be the placeholder.
                ImageUtil.saveImageToGallery(this, mBitmap);
                ToastUtil.showToast(mContext.getResources().getString(R.string.string_successfully_save_qr_code_to_photo_album));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from this screen's own request redraws; a cancel leaves the
        // current coin and QR untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CURRENCY_SELECT) {
            mCoinName = data.getStringExtra("coinName");
            String address = data.getStringExtra("address");
            // The address comes straight from the selector's result, so mCoinIdAddressMap is not
            // consulted here.
            initQrView(address);
        }
    }
}

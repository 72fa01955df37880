/*
 * Lets the user save a new withdrawal address for one currency and reports the outcome to the
 * screen that opened it. A caller starts it through navigateToForResult with a currency id.
 * onCreate reads that id, marks the result as cancelled, then wires the confirm button and the
 * scan icon. Confirm checks the address (only for currency 0) and sends it with its description to
 * AssetsWebService; a reply sets OK and closes the screen. The scan icon opens TestScanActivity,
 * and onActivityResult pulls an address out of the scanned text into the address field.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.HexBin;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.common.helper.RegexHelper;
import com.allavex.linkblock.common.modle.result.WithdrawAddressWebResult;
import com.allavex.linkblock.common.rxjava.BaseObserver;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.common.web.AssetsWebService;
import com.allavex.linkblock.ui.activity.TestScanActivity;
import com.allavex.linkblock.ui.base.BaseActivity;

import java.math.BigInteger;

public class UseNewAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.desc_et)
    EditText mDescEt;
    @BindView(R.id.address_et)
    EditText mAddressEt;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;

    private static final String KEY_CURRENCY_ID = "currencyId";

    private NavTitleBarHelper mNavTitleBarHelper;
    private int currencyId;
    @BindView(R.id.scan_qrcode_iv)
    ImageView mScanQrCodeIv;

    /**
     * The context must be an Activity, because it is cast to one to start this screen for a
     * result; the caller's onActivityResult then gets requestCode back.
     */
    public static void navigateToForResult(Context from, int currencyId, int requestCode) {
        Intent intent = new Intent(from, UseNewAddressActivity.class);
        intent.putExtra(KEY_CURRENCY_ID, currencyId);
        ((Activity) from).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_new_address);
        ButterKnife.bind(this);
        // A missing extra gives 0, so the 0x address rule in addAddress applies in that case.
        currencyId = getIntent().getIntExtra(KEY_CURRENCY_ID, 0);
        // Set before any input, so leaving by back or by any path other than a saved address
        // returns cancelled; only onNext of the save request changes it to OK.
        setResult(Activity.RESULT_CANCELED);
        initView();
        initEvent();
    }

    private void initEvent() {
        mConfirmBtn.setOnClickListener(this);
        mScanQrCodeIv.setOnClickListener(this);
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        mNavTitleBarHelper.setTitle(getString(R.string.string_new_address));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                addAddress();
                break;
            case R.id.scan_qrcode_iv:
                TestScanActivity.navigateToForResult(mContext, REQUEST_CODE_SCAN_QR_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * For currency 0 the text must start with "0x" and be 42 characters long, which is 40
     * characters after the prefix. For example, "0x" followed by 40 characters passes, while
     * "0x12" shows a toast and sends nothing. Only the prefix and the length are checked, and
     * other currency ids send any text.
     */
    private void addAddress() {
        String address = mAddressEt.getText().toString();
        if (currencyId == 0 && !(address.startsWith("0x") && address.length() == 42)) {
            ToastUtil.showToast(getString(R.string.string_tips_wrong_address));
            return;
        }
        showLoadingDialog();
        // The loading dialog is dismissed in onError and onComplete, while a result in onNext sets
        // OK and finishes the screen directly.
        AssetsWebService.getInstance().addWithdrawAddress(currencyId, mDescEt.getText().toString(), mAddressEt.getText().toString())
                .subscribe(new BaseObserver<WithdrawAddressWebResult>() {
                    @Override
                    public void onNext(WithdrawAddressWebResult withdrawAddressWebResult) {
                        setResult(Activity.RESULT_OK);
                        finish();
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


    /**
     * Tags the scanner launch so onActivityResult can tell its reply from others.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK replies are read; a cancelled scan leaves the field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN_QR_CODE) {
                if (currencyId == 0) {
                    // The scanned text holds a base-36 IBAN-style address between ':' and '?';
                    // decode it to hex and keep the last 40 digits as the 0x address.
                    try {
                        String address = data.getStringExtra(TestScanActivity.SCAN_RESULT);

                        DebugUtil.debug("NewAddress", address);
                        String iban = RegexHelper.getSubUtilSimple(address, "\\:(.*?)\\?");
                        DebugUtil.debug("NewAddress", iban);

                        String digit36 = iban.substring(4);
                        DebugUtil.debug("NewAddress", digit36);
                        // Worked example: if the text after the first four characters is "10",
                        // base 36 gives 36, which is one byte 0x24 and hex "24". Padding gives 38
                        // zeros followed by "24", so the field becomes "0x" plus 38 zeros plus
                        // "24". Characters outside base 36 make BigInteger throw, and the catch
                        // logs the error and leaves the field as it was.
                        BigInteger bigInteger = new BigInteger(digit36, 36);
                        String realAddress = HexBin.encode(bigInteger.toByteArray());
                        // The number drops an address's leading zero bytes, so they are padded
                        // back to 40 digits.
                        realAddress = String.format("%40s", realAddress).replace(' ', '0');
                        DebugUtil.debug("NewAddress", realAddress);
                        // toByteArray can add a leading zero sign byte, so only the last 40 hex
                        // digits are kept.
                        if (StringUtil.isNotEmpty(realAddress) && realAddress.length() >= 40) {
                            realAddress = "0x" + realAddress.substring(realAddress.length() - 40);
                            DebugUtil.debug("NewAddress", realAddress);
                            mAddressEt.setText(realAddress.toLowerCase());
                        }
                    } catch (Exception e) {
                        DebugUtil.exception(e);
                    }
                } else if (currencyId == 1) {
                    // For currency 1, the text after ':' up to the first following '?' goes into
                    // the field as is, with no decoding; an empty match leaves the field alone.
                    String bitCoin = RegexHelper.getSubUtilSimple(data.getStringExtra(TestScanActivity.SCAN_RESULT), "\\:(.*?)\\?");
                    if (StringUtil.isNotEmpty(bitCoin)) {
                        mAddressEt.setText(bitCoin);
                    }
                }
            }
        }
    }
}

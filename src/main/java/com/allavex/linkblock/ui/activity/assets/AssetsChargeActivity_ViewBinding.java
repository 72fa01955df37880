/*
 * Connects AssetsChargeActivity's eight view fields to the views with matching ids, and clears
 * them again. The one-argument constructor searches the activity's decor view, so it must run
 * after setContentView. Each lookup throws when the id is missing or has the wrong type, and names
 * the field in the message. unbind nulls every field and may be called once; a second call throws
 * IllegalStateException.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class AssetsChargeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null marks bindings that were already
     * released.
     */
    private AssetsChargeActivity target;

    @UiThread
    public AssetsChargeActivity_ViewBinding(AssetsChargeActivity target) {
        // Using the decor view as the root lets the lookups reach the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssetsChargeActivity_ViewBinding(AssetsChargeActivity target, View source) {
        this.target = target;

        // The quoted description goes into the exception message when the view is absent or
        // mistyped.
        target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'mQrCodeIv'", ImageView.class);
        target.mQrCodeTv = Utils.findRequiredViewAsType(source, R.id.qr_code_tv, "field 'mQrCodeTv'", TextView.class);
        target.mCoinIconIv = Utils.findRequiredViewAsType(source, R.id.coin_icon_iv, "field 'mCoinIconIv'", ImageView.class);
        target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
        target.mCopyAddressBtn = Utils.findRequiredViewAsType(source, R.id.copy_address_btn, "field 'mCopyAddressBtn'", Button.class);
        target.mSaveQrCodeBtn = Utils.findRequiredViewAsType(source, R.id.save_qr_code_btn, "field 'mSaveQrCodeBtn'", Button.class);
        target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'mInfoTv'", TextView.class);
        target.mCoinNavigateLy = Utils.findRequiredViewAsType(source, R.id.coin_navigate_ly, "field 'mCoinNavigateLy'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetsChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the null check instead of nulling
        // the fields twice.
        this.target = null;

        target.mQrCodeIv = null;
        target.mQrCodeTv = null;
        target.mCoinIconIv = null;
        target.mCoinNameTv = null;
        target.mCopyAddressBtn = null;
        target.mSaveQrCodeBtn = null;
        target.mInfoTv = null;
        target.mCoinNavigateLy = null;
    }
}

/*
 * Assigns CurrencySelectActivity's three view fields from the views with matching ids, and nulls
 * them on unbind. The single-argument constructor searches the window's decor view, so the layout
 * must already be set. A missing or mistyped view throws with the field named, and unbinding twice
 * throws IllegalStateException.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allavex.linkblock.R;

public class CurrencySelectActivity_ViewBinding implements Unbinder {
    private CurrencySelectActivity target;

    @UiThread
    public CurrencySelectActivity_ViewBinding(CurrencySelectActivity target) {
        // Delegates with the decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurrencySelectActivity_ViewBinding(CurrencySelectActivity target, View source) {
        this.target = target;

        target.mCurrencyRv = Utils.findRequiredViewAsType(source, R.id.currency_rv, "field 'mCurrencyRv'", RecyclerView.class);
        target.mGoBackIv = Utils.findRequiredViewAsType(source, R.id.go_back_iv, "field 'mGoBackIv'", ImageView.class);
        target.mCurrentCoinNameTv = Utils.findRequiredViewAsType(source, R.id.current_coin_name_tv, "field 'mCurrentCoinNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurrencySelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Released before the fields are cleared, so a later call sees the bindings as already
        // gone.
        this.target = null;

        target.mCurrencyRv = null;
        target.mGoBackIv = null;
        target.mCurrentCoinNameTv = null;
    }
}

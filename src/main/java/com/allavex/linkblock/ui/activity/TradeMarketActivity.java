/*
 * Hosts a single TradeFragment for the coin id carried by the start intent. navigateTo puts the id
 * under the "coinId" extra, and onCreate reads it back. initView then adds a fragment built from
 * that id to the content frame. Key presses go to that fragment first and reach the default
 * activity handling only when it does not consume them.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.fragment.TradeFragment;

public class TradeMarketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * -1 when the intent carries no "coinId" extra.
     */
    private int coinId;

    private TradeFragment mTradeFragment;
    /**
     * The fragment that receives key events; initView sets it to mTradeFragment and nothing here
     * changes it afterwards.
     */
    private Fragment mCurrentFragment;

    @BindView(R.id.content_fl)
    FrameLayout mContentFl;

    public static void navigateTo(Context context, int coinId) {
        Intent intent = new Intent(context, TradeMarketActivity.class);
        intent.putExtra("coinId", coinId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_market);
        ButterKnife.bind(this);

        // Must be read before initView, because the fragment is created from this value.
        this.coinId = getIntent().getIntExtra("coinId", -1);

        initView();
    }

    private void initView() {
        mTradeFragment = TradeFragment.newInstance(coinId);
        mCurrentFragment = mTradeFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added into the empty frame rather than replacing anything; commit
        // schedules the transaction instead of running it at once.
        ft.add(R.id.content_fl, mTradeFragment);
        ft.commit();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The instanceof check is also false for a null fragment, which then falls through to the
        // default handling.
        if (mCurrentFragment instanceof TradeFragment) {
            // true from the fragment means it handled the key, and the activity then skips its own
            // handling.
            if (((TradeFragment) mCurrentFragment).onKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}

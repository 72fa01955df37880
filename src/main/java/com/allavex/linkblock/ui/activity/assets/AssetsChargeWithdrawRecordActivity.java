/*
 * Hosts two tabs, withdrawal records then deposit records, in a ViewPager whose adapter is
 * AssetsRecordFragmentAdapter and which is linked to a sliding tab bar. initView builds the titles
 * first, then one alpha listener per title, then the adapter, so the adapter receives a filled
 * list. Each listener sets the alpha of shadowIv. The back icon finishes the screen.
 */
package com.allavex.linkblock.ui.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.adapter.AssetsRecordFragmentAdapter;
import com.allavex.linkblock.ui.base.BaseActivity;
import com.allavex.linkblock.ui.listener.AlphaChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录和充值记录
 */

public class AssetsChargeWithdrawRecordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.return_iv)
    ImageView returnIv;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private String[] mTitleStr;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, AssetsChargeWithdrawRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_charge_withdraw_record);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initTitleShadow();
    }

    private void initView() {
        // The title order fixes the tab order: index 0 is withdraw records and index 1 is charge
        // records.
        mTitleStr = new String[]{getResources().getString(R.string.string_withdraw_record), getResources().getString(R.string.string_charge_record)};
        // Must run before the adapter is created, since the listener list is empty until then.
        initListeners();
        mViewPager.setAdapter(new AssetsRecordFragmentAdapter(getSupportFragmentManager(), mTitleStr, changeListeners));
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * One listener per tab title, filled by initListeners; running that method twice would double
     * the list.
     */
    List<AlphaChangeListener> changeListeners = new ArrayList<>();

    private void initListeners() {
        for (String s : mTitleStr) {
            // Every listener does the same thing, so the loop variable only sets the count: two
            // titles give two listeners.
            changeListeners.add(alpha -> shadowIv.setAlpha(alpha));
        }
    }




    private void initEvent() {
        returnIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                finish();
                break;
        }
    }
}

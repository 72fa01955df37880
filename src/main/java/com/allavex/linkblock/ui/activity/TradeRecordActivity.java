/*
 * Trade-record screen made of a title bar and three tabbed pages. The three titles go to
 * TradeRecordFragmentAdapter, and the pager shows its pages. The sliding tab strip is attached
 * last so it can build its tabs from the pager.
 */
package com.allavex.linkblock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;
import com.allavex.linkblock.common.helper.NavTitleBarHelper;
import com.allavex.linkblock.ui.adapter.TradeRecordFragmentAdapter;
import com.allavex.linkblock.ui.base.BaseActivity;

public class TradeRecordActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    SlidingTabLayout mTradeRecordTabLayout;

    @BindView(R.id.trade_record_vp)
    ViewPager mTradeRecordVp;

    private String[] mTitles;

    private NavTitleBarHelper mNavTitleBarHelper;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, TradeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mNavTitleBarHelper = new NavTitleBarHelper(mContext);
        // Sets the title bar text through a helper created from the activity context.
        mNavTitleBarHelper.setTitle("交易记录");

        // The adapter receives this array, so its length of three is the number of tab titles.
        mTitles = new String[]{"正在进行", "已完成", "已撤销"};
        TradeRecordFragmentAdapter tradeRecordFragmentAdapter =
                new TradeRecordFragmentAdapter(getSupportFragmentManager(), mTitles);
        mTradeRecordVp.setAdapter(tradeRecordFragmentAdapter);
        // With three pages, a limit of 2 keeps every page alive, so switching between any two tabs
        // never recreates one.
        mTradeRecordVp.setOffscreenPageLimit(2);
        // setViewPager must follow setAdapter, because the tab strip reads its tabs from the
        // pager's adapter.
        mTradeRecordTabLayout.setViewPager(mTradeRecordVp);
    }
}

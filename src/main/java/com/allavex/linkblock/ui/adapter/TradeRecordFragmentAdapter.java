/*
 * Builds the pager pages for the trade record screen. Each page is a TradeRecordListFragment
 * created from its position, titled by the array entry at that index.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.linkblock.ui.fragment.TradeRecordListFragment;

/**
 * 交易记录页面fragment切换适配器. One page per title; the page position is the record tab the
 * fragment loads.
 */
public class TradeRecordFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public TradeRecordFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // This is called only when the pager has no fragment yet for the position; after that the
        // existing one is reused.
        return TradeRecordListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The title array alone sets how many record tabs exist.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

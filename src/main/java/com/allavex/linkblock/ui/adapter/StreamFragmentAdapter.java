/*
 * Builds the pager pages for the asset stream screen. Each page is a StreamListFragment keyed by
 * its page position, with a tab title taken from the same array.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.linkblock.ui.fragment.StreamListFragment;

/**
 * 资产流水页面fragment切换适配器. One page per title; the page position is the tab type (0 all,
 * 1 invest, 2 coins granted).
 */
public class StreamFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public StreamFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so a
        // page is not rebuilt on every swipe.
        return StreamListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so each title needs a matching list type.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

/*
 * Supplies the pages of a tabbed pager. The page count and the titles come from the title array.
 * Each page is a record list fragment whose tab type depends on its position and which gets the
 * listener at the same index.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.linkblock.common.modle.AssetsRecordTabType;
import com.allavex.linkblock.ui.fragment.AssetsRecordListFragment;
import com.allavex.linkblock.ui.listener.AlphaChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产管理页面fragment切换适配器
 */
public class AssetsRecordFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitleStrs;
    private List<AlphaChangeListener> changeListeners = new ArrayList<>();

    public AssetsRecordFragmentAdapter(FragmentManager fm, String[] mTitleStrs, List<AlphaChangeListener> alphaChangeListeners) {
        super(fm);
        this.mTitleStrs = mTitleStrs;
        this.changeListeners = alphaChangeListeners;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the withdraw type and position 1 the charge type. Any other position
        // keeps this withdraw default.
        int type = AssetsRecordTabType.TYPE_TAB_WITHDRAW;
        switch (position) {
            case 0:
                type = AssetsRecordTabType.TYPE_TAB_WITHDRAW;
                break;
            case 1:
                type = AssetsRecordTabType.TYPE_TAB_CHARGE;
                break;
        }
        // The listener list needs at least as many entries as the title array, or this lookup
        // throws for the higher positions.
        return AssetsRecordListFragment.newInstance(type, changeListeners.get(position));
    }

    @Override
    public int getCount() {
        return mTitleStrs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleStrs[position];
    }
}

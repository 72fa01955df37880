/*
 * Hosts a three-tab pager whose titles come from string resources. The titles go to the pager
 * adapter, which builds the pages, and the sliding tab layout is attached to the pager so the tabs
 * and pages move together.
 */
package com.allavex.linkblock.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.adapter.StreamFragmentAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;

public class StreamFragment extends BaseFragment{

    @BindView(R.id.stream_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.stream_viewpager)
    ViewPager mViewPager;

    private String[] mTitleStr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stream, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mTitleStr = new String[]{getResources().getString(R.string.string_all), getResources().getString(R.string.string_invest), getResources().getString(R.string.string_coin_granted)};
        // Child pages are managed by this fragment's child manager, so they follow its view.
        mViewPager.setAdapter(new StreamFragmentAdapter(getChildFragmentManager(), mTitleStr));
        // With three pages, a limit of two keeps every page alive from any position.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);
    }
}

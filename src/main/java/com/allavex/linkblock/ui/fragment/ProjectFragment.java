/*
 * Hosts four project-list pages in a ViewPager under a sliding tab strip, and overlays a shadow
 * strip below the tabs whose alpha the pages can set. initView builds the titles and one
 * AlphaChangeListener per title, passes them to the adapter, and links the pager to the tabs. The
 * shadow view is added after a short delay so the tabs have a size by then. onDestroyView cancels
 * that delayed work if it has not run yet.
 */
package com.allavex.linkblock.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.adapter.ProjectFragmentAdapter;
import com.allavex.linkblock.ui.base.BaseFragment;
import com.allavex.linkblock.ui.listener.AlphaChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends BaseFragment {
    @BindView(R.id.title_layout)
    SlidingTabLayout mProjectTabLayout;
    @BindView(R.id.project_vp)
    ViewPager mProjectVp;
    @BindView(R.id.root_rl)
    RelativeLayout mRootView;

    /**
     * Inflated in initShadowView but added to mRootView only when the delayed runnable runs. A
     * listener call before then changes the alpha of a view that is not yet attached.
     */
    private ImageView shadowIv;

    private String[] mTitles;

    /**
     * Uses the looper of the thread that creates the fragment; onDestroyView clears everything
     * posted to it.
     */
    private Handler mHandler = new Handler();

    List<AlphaChangeListener> changeListeners = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_project, container, false);
        ButterKnife.bind(this, inflate);
        initView();
        initShadowView();
        return inflate;
    }

    private void initShadowView() {
        shadowIv = (ImageView) View.inflate(mContext, R.layout.shadow_layout, null);

        // The 200 ms delay lets the tab layout finish layout so its visible rect is valid. For
        // example, with rect.bottom at 120 the shadow starts 120 px down and spans the strip's
        // visible width. It is dropped if the view goes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                mProjectTabLayout.getLocalVisibleRect(rect);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = rect.bottom;
                // Height comes from the x6 dimension. Alpha starts at 0, so the shadow stays
                // invisible until a listener sets a value.
                layoutParams.height = (int) getResources().getDimension(R.dimen.x6);
                layoutParams.width = rect.width();

                shadowIv.setLayoutParams(layoutParams);
                shadowIv.setAlpha(0.0f);
                shadowIv.setVisibility(View.VISIBLE);
                mRootView.addView(shadowIv);
            }
        }, 200);
    }

    private void initView() {

        // The order of this array sets the tab and page order.
        mTitles = new String[]{getResources().getString(R.string.string_processing), getResources().getString(R.string.string_about_begin), getResources().getString(R.string.string_done), getResources().getString(R.string.string_all_project)};
        initListeners();
        ProjectFragmentAdapter mProjectFragmentAdapter = new ProjectFragmentAdapter(getChildFragmentManager(), mTitles, changeListeners);
        mProjectVp.setAdapter(mProjectFragmentAdapter);
        // With four pages, a limit of 3 keeps every page alive from any position, so no page or
        // its listener is rebuilt on tab switches.
        mProjectVp.setOffscreenPageLimit(3);
        mProjectTabLayout.setViewPager(mProjectVp);
    }

    private void initListeners() {
        // The list is cleared first so that a rebuilt view does not append a second set. It holds
        // one listener per title, so its length equals the page count.
        changeListeners.clear();
        for (String title : mTitles) {
            // The lambda reads shadowIv when it is called, so it uses the view made in
            // initShadowView even though that runs after this.
            changeListeners.add( alpha -> {
                shadowIv.setAlpha(alpha);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Supplies the pages of a fragment pager, one ProjectListFragment for each title, with a tab type
 * chosen by position and the alpha change listener at the same index. The title array decides the
 * page count and page titles, so the listener list needs at least as many entries as there are
 * titles.
 */
package com.allavex.linkblock.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.linkblock.common.modle.ProjectTabType;
import com.allavex.linkblock.ui.fragment.ProjectListFragment;
import com.allavex.linkblock.ui.listener.AlphaChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    private List<AlphaChangeListener> changeListeners = new ArrayList<>();

    public ProjectFragmentAdapter(FragmentManager fm, String[] titles, List<AlphaChangeListener> alphaChangeListeners) {
        super(fm);
        mTitles = titles;
        changeListeners = alphaChangeListeners;
    }

    @Override
    public Fragment getItem(int position) {
        int type;
        boolean needLoadData = true;
        // Positions 0 to 3 map to progressing, about to begin, done and all; default falls through
        // into case 0, so any other position also gets the progressing type.
        switch (position){
            default:
            case 0:
                type = ProjectTabType.TYPE_STREAM_TAB_PROGRESSING;
                needLoadData = true;
                break;
            case 1:
                type = ProjectTabType.TYPE_STREAM_TAB_ABOUT_BEGINNING;
                break;
            case 2:
                type = ProjectTabType.TYPE_STREAM_TAB_DONE;
                break;
            case 3:
                type = ProjectTabType.TYPE_STREAM_TAB_ALL;
                break;
        }

        // The listener is picked by page index; with five titles but four listeners, get(4)
        // throws.
        return ProjectListFragment.newInstance(type, needLoadData, changeListeners.get(position));
    }

    @Override
    public int getCount() {
        // A null title array would throw here; the page count is exactly the number of titles.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

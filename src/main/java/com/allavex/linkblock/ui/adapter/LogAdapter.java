/*
 * Feeds a ListView with log lines that contain a filter text, capped to the newest 1000 matches
 * and drawn in one color picked by log level. setFilter and setLogList rebuild the shown list from
 * the source list and notify the view; getView reads that shown list and the current color.
 * setLogLevel only changes the color used the next time rows are drawn.
 */
package com.allavex.linkblock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.StringUtil;
import com.allavex.linkblock.ui.enums.LogLevelEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogAdapter extends BaseAdapter {

    //限制只显示指定范围的log
    private final static int LOG_SIZE_LIMIT= 1000;

    private Context mContext;

    private String mFilterStr;

    /**
     * Source lines as last set; the shown rows are rebuilt from it on each setFilter call.
     */
    private List<String> mOriginLogList;

    /**
     * Rows actually shown: the matching lines, at most LOG_SIZE_LIMIT of them, or null when
     * nothing matches or the source is empty.
     */
    private List<String> mDisplayLogList;

    private LogLevelEnum mLogLevelEnum;

    /**
     * Color resource applied to every row; black until an ERROR level is set.
     */
    private int mColorResId;

    public LogAdapter(Context context, List<String> originLogList) {
        mContext = context;
        mOriginLogList = originLogList;

        mColorResId = R.color.black;
        mLogLevelEnum = LogLevelEnum.DEBUG;
        mFilterStr = "";

        // Builds the shown list at once, so getCount is valid before any other call.
        setFilter(mFilterStr);
    }

    public void setFilter(String filter) {
        mFilterStr = filter;

        // With a null or empty source list no rows are shown.
        if (CollectionUtil.isNotEmpty(mOriginLogList)) {
            List<String> tmpList = CollectionUtil.cloneStringList(mOriginLogList);

            Iterator<String> iterator = tmpList.iterator();

            while (iterator.hasNext()) {
                String log = iterator.next();


                // A line stays only when StringUtil.containsIgnoreCase accepts it for the current
                // filter text; the rest are removed through the iterator, which avoids a
                // concurrent modification error.
                if (!StringUtil.containsIgnoreCase(log.toString(), mFilterStr)) {
                    iterator.remove();
                }
            }

            setDisplayLogFromOriginLog(tmpList);

            // Notifies in both branches, so the ListView redraws whether rows were found or
            // cleared.
            notifyDataSetChanged();
        } else {
            mDisplayLogList = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the source list and reapplies the current filter, so new lines are filtered and capped
     * the same way.
     */
    public void setLogList(List<String> logList) {
        mOriginLogList = logList;

        setFilter(mFilterStr);
    }

    public List<String> getLogList() {
        return mOriginLogList;
    }

    /**
     * No notify is sent here, so rows already on screen keep their old color until they are drawn
     * again.
     */
    public void setLogLevel(LogLevelEnum level) {
        mLogLevelEnum = level;
        setTextColorByLevel(mLogLevelEnum);
    }

    @Override
    public int getCount() {
        // getView is reached only for positions below this count, so a null shown list is never
        // indexed.
        return CollectionUtil.isEmpty(mDisplayLogList) ? 0 : mDisplayLogList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LogHolder logHolder;
        // A recycled row brings its holder in the tag; a new row is inflated and its holder stored
        // in the tag, so findViewById runs once per row view.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.log_lv_item, null);
            logHolder = new LogHolder();
            logHolder.mLogTv = (TextView) view.findViewById(R.id.log_tv);
            view.setTag(logHolder);
        } else {
            view = convertView;
            logHolder = (LogHolder) view.getTag();
        }
        logHolder.mLogTv.setText(mDisplayLogList.get(position));
        // The color is set on every draw because a reused row may still carry the color of an
        // earlier level.
        logHolder.mLogTv.setTextColor(mContext.getResources().getColor(mColorResId));

        return view;
    }

    /**
     * ERROR maps to red; DEBUG and every other level map to black.
     */
    private void setTextColorByLevel(LogLevelEnum level) {
        switch (level) {
            case DEBUG:
                mColorResId = R.color.black;
                break;

            case ERROR:
                mColorResId = R.color.red;
                break;

            default:
                mColorResId = R.color.black;
                break;
        }
    }

    private void setDisplayLogFromOriginLog(List<String> afterFilterLogList) {
        mDisplayLogList = null;

        if (CollectionUtil.isNotEmpty(afterFilterLogList)) {
            // Up to LOG_SIZE_LIMIT matches are copied whole; for example, 800 matches show all
            // 800, while 1500 go through the tail copy below.
            if (afterFilterLogList.size() <= LOG_SIZE_LIMIT) {
                mDisplayLogList = CollectionUtil.cloneStringList(afterFilterLogList);
            } else {
                mDisplayLogList = new ArrayList<>();

                // Keeps the tail of the list. For example, 1500 filtered lines copy indices 500 to
                // 1499, so the newest line stays last.
                for (int i = 0; i < LOG_SIZE_LIMIT; i++) {
                    mDisplayLogList.add(afterFilterLogList.get(afterFilterLogList.size() - LOG_SIZE_LIMIT + i));
                }
            }
        } else {
            mDisplayLogList = null;
        }
    }

    private class LogHolder {
        private TextView mLogTv;
    }
}

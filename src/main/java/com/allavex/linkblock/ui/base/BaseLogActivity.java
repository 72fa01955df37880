/*
 * Activity base that wraps each subclass layout in activity_base, which holds a content frame and
 * an on-screen log list with a filter box. onCreate inflates that frame, finds the widgets,
 * creates the LogAdapter and wires the filter. The overridden setContentView inflates into
 * content_fl, so subclasses must call it after super.onCreate. logOnView appends a line and
 * scrolls to the end; typing in the filter box passes the text to the adapter.
 */
package com.allavex.linkblock.ui.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.ui.adapter.LogAdapter;
import com.allavex.linkblock.ui.enums.LogLevelEnum;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLogActivity extends BaseActivity{
    private OnLogCallBack mOnLogCallBack;
    private FrameLayout mContentFl;
    private ListView mLogLv;
    private LinearLayout mLogLl;
    private LogAdapter mLogAdapter;
    private static final String TAG = BaseLogActivity.class.getSimpleName();
    private EditText mFilterEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent version directly, because the override below would inflate into
        // mContentFl, which is still null here.
        super.setContentView(R.layout.activity_base);
        // mOnLogCallBack is still null at this point; initWidget assigns it later.
        DebugUtil.debug(mOnLogCallBack, TAG, "onCreate called");

        findWidget();
        initWidget();
        setListener();
    }

    private void findWidget() {
        mContentFl = (FrameLayout) findViewById(R.id.content_fl);
        mLogLv = (ListView) findViewById(R.id.log_lv);
        mLogLl = (LinearLayout) findViewById(R.id.log_ll);
        mFilterEt = (EditText) findViewById(R.id.filter_et);
    }

    private void initWidget() {
        // Starts with a null list; the first logOnView call supplies a new one.
        mLogAdapter = new LogAdapter(mContext,null);
        mLogLv.setAdapter(mLogAdapter);
        // This callback hides the log panel whenever it receives a message.
        mOnLogCallBack = log -> mLogLl.setVisibility(View.INVISIBLE);
    }

    public void setLogViewInvisible(){
        mLogLl.setVisibility(View.INVISIBLE);
    }
    public void setLogViewVisible(){
        mLogLl.setVisibility(View.VISIBLE);
    }
    private void setListener() {
        mFilterEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                DebugUtil.debug(TAG,s.toString());
                mLogAdapter.setFilter(s.toString());
                // Keeps the newest matching line in view after the filter changes.
                mLogLv.setSelection(mLogLv.getCount() - 1);
            }
        });
    }

    private void addLogFilterView() {
        View filterView = LayoutInflater.from(mContext).inflate(R.layout.log_filter_layout,null);
        mLogLv.addHeaderView(filterView);
    }

    public void logOnView(String log, LogLevelEnum level){
        List<String> logList = mLogAdapter.getLogList();
        // A null or empty list is replaced by a new ArrayList. Otherwise the line is appended to
        // the adapter's existing list, which is then handed back together with the level.
        if (CollectionUtil.isEmpty(logList)){
            logList = new ArrayList<>();
        }
        logList.add(log);
        mLogAdapter.setLogLevel(level);
        mLogAdapter.setLogList(logList);
        // Scrolls to the last row so the line just added is visible.
        mLogLv.setSelection(mLogLv.getCount() - 1);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(layoutResID, mContentFl);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback that receives a single log message as a string.
     */
    public interface OnLogCallBack{
        void log(String message);
    }
}

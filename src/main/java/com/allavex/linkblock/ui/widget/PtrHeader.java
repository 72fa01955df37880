package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.linkblock.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Text header for pull to refresh. The same class serves as footer (pull up to load more): each
 * instance reacts only while the frame pulls the view it is, header or footer.
 */
public class PtrHeader extends LinearLayout implements PtrUIHandler {

    private TextView mTitleTv;

    public PtrHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) getResources().getDimension(R.dimen.x15);
        setPadding(0, padding, 0, padding);
        mTitleTv = new TextView(context);
        mTitleTv.setTextColor(getResources().getColor(R.color.sub_content));
        mTitleTv.setTextSize(13);
        addView(mTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * True when the view the frame is pulling now (header or footer) is this one.
     */
    private boolean isPulled(PtrFrameLayout frame) {
        return frame.getPtrIndicator().isHeader() ? frame.getHeaderView() == this : frame.getFooterView() == this;
    }

    private boolean isHeader(PtrFrameLayout frame) {
        return frame.getHeaderView() == this;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (isPulled(frame)) {
            mTitleTv.setText(isHeader(frame) ? "下拉刷新" : "上拉加载更多");
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (isPulled(frame)) {
            mTitleTv.setText(isHeader(frame) ? "下拉刷新" : "上拉加载更多");
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (isPulled(frame)) {
            mTitleTv.setText(isHeader(frame) ? "正在刷新..." : "正在加载...");
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (isPulled(frame)) {
            mTitleTv.setText(isHeader(frame) ? "刷新完成" : "加载完成");
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only a pull that has not started loading yet changes the text: past the line it asks
        // to release, pushed back above it asks to pull again.
        if (!isPulled(frame) || !isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        if (ptrIndicator.isOverOffsetToRefresh()) {
            mTitleTv.setText(isHeader(frame) ? "释放立即刷新" : "释放立即加载");
        } else {
            mTitleTv.setText(isHeader(frame) ? "下拉刷新" : "上拉加载更多");
        }
    }
}

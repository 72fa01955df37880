// Stand-in for the load-more variant of the pull-to-refresh library's PtrFrameLayout
// (in.srain.cube.views.ptr), written for this app.
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout around one content view (its XML child). A header above the content is pulled
 * out by dragging down (refresh), a footer below it by dragging up (load more); both stay hidden
 * outside the bounds until pulled.
 */
public class PtrFrameLayout extends FrameLayout {

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private View mContent;
    private View mHeaderView;
    private View mFooterView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    // How far the content is moved: > 0 down (header shown), < 0 up (footer shown)
    private int mOffset;

    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private float mDragStartY;
    private boolean mGestureChecked;
    private boolean mVerticalGesture;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                break;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addEdgeView(header);
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addEdgeView(footer);
    }

    private void addEdgeView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(view);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public PtrIndicator getPtrIndicator() {
        return mIndicator;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /**
     * true: the refresh starts as soon as the pull crosses the line; false: on release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * Starts a refresh without touch: the header opens (at once or animated) and onRefreshBegin is
     * called. Does nothing while a pull or refresh is going on.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mIndicator.setHeader(true);
        mIndicator.setOffsetToRefresh(offsetToRefresh());
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        beginLoading();
        scrollToPos(keepOffset(), atOnce ? 0 : mDurationToClose);
        callHandler();
    }

    /**
     * Ends the refresh or load-more going on and closes the header or footer.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // While the finger is still down, the release closes it
        if (!mDragging) {
            scrollToPos(0, mDurationToCloseHeader);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mGestureChecked = false;
                mVerticalGesture = false;
                mDragging = false;
                super.dispatchTouchEvent(ev);
                // Keep receiving the gesture even if no child takes it
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (mDragging) {
                    mLastY = y;
                    dragTo(y, ev);
                    return true;
                }
                if (!mGestureChecked) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (dx > mTouchSlop || dy > mTouchSlop) {
                        mGestureChecked = true;
                        mVerticalGesture = dy > dx;
                    }
                }
                if (mVerticalGesture && mStatus == PTR_STATUS_INIT && mOffset == 0 && y != mLastY) {
                    boolean down = y > mLastY;
                    if (down ? canPullHeader() : canPullFooter()) {
                        // The drag counts from the previous position, so this move already pulls
                        startDrag(down, mLastY, ev);
                        mLastY = y;
                        dragTo(y, ev);
                        return true;
                    }
                }
                mLastY = y;
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private boolean canPullHeader() {
        return mHeaderView != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
    }

    private boolean canPullFooter() {
        return mFooterView != null && mPtrHandler instanceof PtrHandler2
                && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView);
    }

    private void startDrag(boolean header, float y, MotionEvent ev) {
        stopScroll();
        mDragging = true;
        mDragStartY = y;
        mIndicator.setHeader(header);
        mIndicator.setOffsetToRefresh(offsetToRefresh());
        mStatus = PTR_STATUS_PREPARE;
        // The children lose the gesture from here on
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
    }

    private void dragTo(float y, MotionEvent ev) {
        boolean header = mIndicator.isHeader();
        float pulled = header ? y - mDragStartY : mDragStartY - y;
        int distance = pulled < 0 ? 0 : (int) (pulled / mResistance);
        movePos(header ? distance : -distance);
        if (pulled < 0 && mStatus == PTR_STATUS_PREPARE) {
            // Pushed back to where it started: the children get the gesture again
            mDragging = false;
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.dispatchTouchEvent(down);
            down.recycle();
            return;
        }
        if (mPullToRefresh && mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
            beginLoading();
            callHandler();
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
            beginLoading();
            scrollToPos(keepOffset(), mDurationToClose);
            callHandler();
        } else if (mStatus == PTR_STATUS_LOADING) {
            scrollToPos(keepOffset(), mDurationToClose);
        } else {
            scrollToPos(0, mDurationToClose);
        }
    }

    private void beginLoading() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
    }

    private void callHandler() {
        if (mIndicator.isHeader()) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    private View pulledView() {
        return mIndicator.isHeader() ? mHeaderView : mFooterView;
    }

    private int offsetToRefresh() {
        View view = pulledView();
        return view == null ? 0 : (int) (view.getMeasuredHeight() * mRatioOfHeaderHeightToRefresh);
    }

    /**
     * Where the content rests while loading: the pulled view fully shown, or closed.
     */
    private int keepOffset() {
        View view = pulledView();
        if (!mKeepHeaderWhenRefresh || view == null) {
            return 0;
        }
        return mIndicator.isHeader() ? view.getMeasuredHeight() : -view.getMeasuredHeight();
    }

    private void scrollToPos(int target, int duration) {
        stopScroll();
        if (target == mOffset || duration <= 0) {
            movePos(target);
            onScrollFinish();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                onScrollFinish();
            }
        });
        mAnimator.start();
    }

    private void stopScroll() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    private void onScrollFinish() {
        if (mOffset == 0 && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE)) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void movePos(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        if (delta != 0) {
            if (mContent != null) {
                mContent.offsetTopAndBottom(delta);
            }
            if (mHeaderView != null) {
                mHeaderView.offsetTopAndBottom(delta);
            }
            if (mFooterView != null) {
                mFooterView.offsetTopAndBottom(delta);
            }
            invalidate();
        }
        mIndicator.setCurrentPos(Math.abs(offset));
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mDragging, mStatus, mIndicator);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int contentBottom = t + mOffset;
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = l + lp.leftMargin;
            int ct = t + lp.topMargin + mOffset;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
            contentBottom = ct + mContent.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mHeaderView != null) {
            int ht = t + mOffset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(l, ht, l + mHeaderView.getMeasuredWidth(), t + mOffset);
        }
        if (mFooterView != null) {
            mFooterView.layout(l, contentBottom, l + mFooterView.getMeasuredWidth(),
                    contentBottom + mFooterView.getMeasuredHeight());
        }
    }
}

package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.adapter.CardAdapter;

/**
 * Shows the cards of a CardAdapter as a stack: each card lies x40 lower than the one before and
 * covers it, so every title strip stays visible and the last card is shown whole.
 */
public class CardAdapterView extends ViewGroup {

    private CardAdapter mAdapter;

    private int mCardOffset = (int) getResources().getDimension(R.dimen.x40);

    public CardAdapterView(Context context) {
        super(context);
    }

    public CardAdapterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardAdapterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the shown cards with one view per adapter item, in adapter order.
     */
    public void setAdapter(CardAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Only the last card adds its full height; the others add the visible strip.
            height += i < count - 1 ? mCardOffset : child.getMeasuredHeight();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = getPaddingTop() + i * mCardOffset;
            child.layout(left, top, right, top + child.getMeasuredHeight());
        }
    }
}

/*
 * Draws a filled disc sized to fit the view, coloured by the current scan state, with a white ring
 * added while scanning. setState stores the new state, queues a redraw and notifies one optional
 * listener. onDraw reads mState each frame through colorOfState.
 */
package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.allavex.linkblock.R;

/**
 * Fingerprint button: a round shape whose colour shows the scan state. States: 0 idle (grey),
 * 1 fail (red), 2 success (green), 3 scanning (theme blue).
 */
public class FingerPrinterView extends View {

    /**
     * States are plain ints kept in mState and passed on unchanged to the listener; any value
     * outside 0 to 3 draws like idle.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_SCANNING = 3;

    /**
     * A new view starts idle, so calling setState(STATE_IDLE) first does nothing and does not
     * notify the listener.
     */
    private int mState = STATE_IDLE;

    private OnStateChangedListener mOnStateChangedListener;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FingerPrinterView(Context context) {
        super(context);
    }

    public FingerPrinterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FingerPrinterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return mState;
    }

    /**
     * Redraws and tells the listener, but only when the state really changes.
     */
    public void setState(int state) {
        // Repeating the same state skips both the redraw and the callback.
        if (mState == state) {
            return;
        }
        mState = state;
        // invalidate only schedules a redraw, so the listener runs before the new colour reaches
        // the screen.
        invalidate();
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onChange(state);
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        // A single listener is kept; setting a new one replaces the old, and null removes it.
        mOnStateChangedListener = onStateChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the radius so the disc fits the view; a 200 by 120 view gives
        // radius 60 centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        // colorOfState returns a colour resource id, which is turned into a colour value here.
        mPaint.setColor(getResources().getColor(colorOfState(mState)));
        canvas.drawCircle(cx, cy, radius, mPaint);
        // While scanning a white ring inside the disc marks the reader as active.
        if (mState == STATE_SCANNING) {
            mPaint.setStyle(Paint.Style.STROKE);
            // The ring width and size scale with the disc: radius 60 gives a 6 px stroke on a
            // circle of radius 42.
            mPaint.setStrokeWidth(radius / 10f);
            mPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(cx, cy, radius * 0.7f, mPaint);
        }
    }

    /**
     * Unknown states fall through to the default branch, so they share the idle grey.
     */
    private int colorOfState(int state) {
        switch (state) {
            case STATE_FAIL:
                return R.color.red;
            case STATE_SUCCESS:
                return R.color.green;
            case STATE_SCANNING:
                return R.color.main_theme_color;
            case STATE_IDLE:
            default:
                return R.color.hint_color;
        }
    }

    public interface OnStateChangedListener {
        void onChange(int state);
    }
}

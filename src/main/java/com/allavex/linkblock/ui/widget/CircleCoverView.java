/*
 * Covers the whole view in translucent black and cuts a transparent circle of 220 dp radius out of
 * its centre.
 */
package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.allavex.linkblock.common.util.UiHelper;

public class CircleCoverView extends View {

    private Paint mPaint = new Paint();
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public CircleCoverView(Context context) {
        super(context);
    }

    public CircleCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An offscreen layer keeps the DST_IN step acting on the cover alone rather than on
        // whatever is already drawn beneath the view.
        int saveCount = canvas.saveLayer(null,null,Canvas.ALL_SAVE_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#A6000000"));
        canvas.drawRect(0f,0f,getWidth(),getHeight(),mPaint);
        // DST_IN keeps the layer only where the source has alpha; the circle's colour has zero
        // alpha, so the cover is cleared inside it and left as it is everywhere else.
        mPaint.setXfermode(xfermode);
        mPaint.setColor(Color.parseColor("#00000000"));
        canvas.drawCircle(getWidth() / 2f,getHeight()/2,UiHelper.dip2px(getContext(), 220f),mPaint);
        mPaint.setXfermode(null);
        // Composites the cut-out cover back onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }
}

/*
 * Draws a horizontal progress bar sized by onMeasure. The drawing runs in three layers: a green
 * rounded fill from the left edge to percent of the width, then, after clipping to the full
 * rounded outline, a bitmap and a light track over the unfilled right part. setPercent stores the
 * fraction and redraws, and every rectangle comes from the measured mWidth and mHeight.
 */
package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DebugUtil;

public class ProgressBarView extends View {

    private Bitmap bitmap;

    private Rect mSrcRect, mDestRect;

    private int mWidth;
    private int mHeight;

    /**
     * Fraction of the width to fill, 1.0 by default; 0.5 on a 400-pixel view fills to x 200.
     */
    private float percent = 1.0f;

    /**
     * Corner radius read from a dimension resource during construction; the initializers below
     * read it, so they must stay after it.
     */
    private float mRadius = getResources().getDimension(R.dimen.x4);

    private float leftTop = 0;
    private float rightTop = mRadius;
    private float leftBottom = 0;
    private float rightBottom = mRadius;

    /**
     * Radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, the order
     * Path.addRoundRect takes; this array rounds only the right corners and is used for the track.
     */
    private float[] rightRadiusArray = {leftTop, leftTop, rightTop, rightTop,
            rightBottom, rightBottom, leftBottom, leftBottom};

    /**
     * Rounds only the left corners, so a partial fill ends square on its right side.
     */
    private float[] leftRadiusArray = {rightTop, rightTop, leftTop, leftTop,
            leftBottom, leftBottom, rightBottom, rightBottom};

    private float[] allRadiusArray = {mRadius, mRadius,
            mRadius, mRadius,
            mRadius, mRadius,
            mRadius, mRadius};


    private Path path = new Path();
    private Path path1 = new Path();
    private Path path2 = new Path();

    public ProgressBarView(Context context) {
        super(context);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values above 0.98 snap to 1.0, so 0.985 draws as a full bar with all corners rounded.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        if (percent > 0.98) {
            this.percent = 1.0f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();

        path = new Path();
        path1 = new Path();
        path2 = new Path();

        paint.setColor(Color.parseColor("#00CB9E"));
        // A full bar rounds all four corners, while a partial one rounds only the left.
        if (percent > 0.99) {
            path1.addRoundRect(new RectF(0, 0, mWidth * percent, mHeight), allRadiusArray, Path.Direction.CW);//外层
        } else {
            DebugUtil.debug("ABCD", "" + mWidth * percent);
            path1.addRoundRect(new RectF(0, 0, mWidth * percent, mHeight), leftRadiusArray, Path.Direction.CW);//外层
        }

        canvas.drawPath(path1, paint);
        path2.addRoundRect(new RectF(0, 0, mWidth, mHeight), allRadiusArray, Path.Direction.CW);
        // Clipping to the full rounded outline keeps the bitmap and the track inside the rounded
        // ends.
        canvas.clipPath(path2);
        bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.progress_bg)).getBitmap();
        // Source and destination both match the view size, so the bitmap is drawn unscaled from
        // its top-left corner.
        mSrcRect = new Rect(0, 0, mWidth, mHeight);
        mDestRect = new Rect(0, 0, mWidth, mHeight);
        canvas.drawBitmap(bitmap, mSrcRect, mDestRect, paint);

        paint.setColor(Color.parseColor("#EBF1EF"));
        // The track spans from the end of the fill to the right edge; at percent 1.0 it has zero
        // width.
        path.addRoundRect(new RectF(mWidth * percent, 0, mWidth, mHeight), rightRadiusArray, Path.Direction.CW);//内层
        canvas.drawPath(path, paint);
    }

    /**
     * Without an exact size, the desired size is only the padding, capped by AT_MOST, so
     * wrap_content with no padding measures 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (modeWidth == MeasureSpec.EXACTLY) {
            mWidth = sizeWidth;
        } else {
            int desireByImg = getPaddingLeft() +
                    getPaddingRight();
            //wrap_content
            if (modeWidth == MeasureSpec.AT_MOST) {
                mWidth = Math.min(desireByImg, sizeWidth);
            } else {
                mWidth = desireByImg;
            }
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight == MeasureSpec.EXACTLY) {
            mHeight = sizeHeight;
        } else {
            int desire = getPaddingTop() +
                    getPaddingBottom();
            if (modeHeight == MeasureSpec.AT_MOST) {
                mHeight = Math.min(desire, sizeHeight);
            } else {
                mHeight = desire;
            }
        }

        setMeasuredDimension(mWidth, mHeight);
    }
}

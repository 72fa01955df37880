/*
 * Animates a falling ring, a red disc with a white inner disc, on a SurfaceView from a background
 * thread. surfaceCreated starts a DrawThread that once a second locks the holder's canvas, draws
 * the ring at the current centre, advances mCenterY and posts the frame. surfaceDestroyed clears
 * the thread's run flag. mCenterY and onDrawTimes are read and written only on the draw thread.
 */
package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.allavex.linkblock.common.util.DebugUtil;

/**
 * Desc:自定义圆球类
 */

public class FreeBallView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = FreeBallView.class.getSimpleName();
    private SurfaceHolder mHolder;
    private DrawThread mDrawThread;
    private float mOuterRadius = 100f;
    private float mInnerRadius = 50f;
    /**
     * The ring starts touching the top-left corner, centred at (100, 100).
     */
    private float mCenterX = 0f + mOuterRadius;
    private float mCenterY = 0f + mOuterRadius;

    public FreeBallView(Context context) {
        super(context);
        initView();
    }

    public FreeBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FreeBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mHolder = this.getHolder();
        mHolder.addCallback(this);
    }

    /**
     * Counts frames since the last reset; it sets the size of the next vertical step.
     */
    private int onDrawTimes = 0;
    private void selfDefineDraw(Canvas canvas) {
        DebugUtil.debug(TAG, canvas.toString());
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(android.R.color.holo_red_light));
        canvas.drawCircle(mCenterX,mCenterY,mOuterRadius,paint);
        paint.setColor(getResources().getColor(android.R.color.white));
        canvas.drawCircle(mCenterX,mCenterY,mInnerRadius,paint);
        mCenterY = generateCenterY();
    }

    private float generateCenterY(){
        // Step n moves by (2n - 1) * 5: -5, +5, +15, +25 and so on, so the fall speeds up. After
        // 17 steps the centre is at 1375, the 18th step adds 165 to reach 1540, and that exceeds
        // 1500, so it resets to 100 and the count restarts.
        float currentCenterY = mCenterY + (onDrawTimes++ * 2 - 1) * 5;
        if(currentCenterY > 1500f){
            currentCenterY = mOuterRadius;
            onDrawTimes = 0;
        }
        return currentCenterY;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugUtil.debug(TAG, "surfaceCreated called");
        // The null check stops a second thread from starting while one is still assigned.
        if (mDrawThread == null) {
            mDrawThread = new DrawThread();
            mDrawThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugUtil.debug(TAG, "surfaceChanged called");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugUtil.debug(TAG, "surfaceDestroyed called");
        if (mDrawThread != null) {
            // This clears the flag, and the loop ends after its current sleep, up to one second
            // later; surfaceCreated then starts a new thread.
            mDrawThread.stopThread();
            mDrawThread = null;
        }
    }

    private class DrawThread extends Thread {
        /**
         * volatile so that the flag cleared from the UI thread is seen by the draw loop.
         */
        private volatile boolean needRun = true;

        public DrawThread() {
        }

        public void stopThread() {
            this.needRun = false;
        }

        @Override
        public void run() {
            Canvas canvas = null;
            while (needRun) {
                synchronized (mHolder) {
                    // lockCanvas returns null when the surface is not ready; that frame is skipped
                    // and the loop sleeps as usual.
                    canvas = mHolder.lockCanvas();
                    if (canvas != null) {
                        selfDefineDraw(canvas);
                        if (mHolder != null) {
                            mHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
                try {
                    // Sets the frame rate to one frame per second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop keeps running until the flag is
                    // cleared.
                    DebugUtil.exception(e);
                }
            }
        }
    }
}

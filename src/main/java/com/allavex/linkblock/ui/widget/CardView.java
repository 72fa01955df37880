/*
 * Draws a card face in the theme colour: a random capital letter in the middle, an outer and an
 * inner rectangular frame, and quarter-circle wedges at the four inner corners. Frame widths and
 * corner radius come from the cardView styleable, falling back to the field defaults. Dragging
 * moves the view by the finger's travel; on release it animates back to the position recorded in
 * the latest onDraw, shrinking nearly to nothing and growing again. Each redraw picks a new random
 * letter.
 */
package com.allavex.linkblock.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DebugUtil;

import java.util.Random;

public class CardView extends View {

    private static final String TAG = CardView.class.getSimpleName();
    /**
     * Length of the whole release animation in milliseconds.
     */
    private static final long ANIMATOR_DURATION = 10000L;

    /**
     * This constructor skips initView, so the field defaults apply.
     */
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Pixel defaults used when the layout attributes leave a value unset.
     */
    private int EDGE_WIDTH = 20;
    private int INNER_WIDTH = 10;
    private int ARC_RADIUS = 30;

    private int INNER_GAP_DISTANCE = 10;
    /**
     * Offset of the inner frame from the view's edge, 20 + 10 = 30 with the defaults.
     */
    private int INNER_DISTANCE = EDGE_WIDTH + INNER_GAP_DISTANCE;

    /**
     * Preferred size in pixels, used when the parent does not fix the size.
     */
    private static int DEFAULT_WIDTH = 400;
    private static int DEFAULT_HEIGHT = 600;

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cardView);
        // Indices 2, 1 and 0 are positions within R.styleable.cardView and must match the
        // attribute order of that declaration.
        EDGE_WIDTH = ta.getInteger(2, EDGE_WIDTH);
        INNER_WIDTH = ta.getInteger(1, INNER_WIDTH);
        ARC_RADIUS = ta.getInteger(0, ARC_RADIUS);
        // Recomputed because the field initializer used the default EDGE_WIDTH before the
        // attributes were read.
        INNER_DISTANCE = EDGE_WIDTH + INNER_GAP_DISTANCE;
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever super measures is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(DEFAULT_WIDTH, widthMeasureSpec);
        int height = measureDimension(DEFAULT_HEIGHT, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Takes an exact size as given, caps the default at an upper bound and otherwise keeps the
     * default. For example, EXACTLY 500 gives 500, AT_MOST 300 gives min(400, 300) = 300, and
     * UNSPECIFIED gives 400.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        //random draw alphabet on center
        paint.setColor(getContext().getResources().getColor(R.color.main_theme_color));
        paint.setTextSize(200);
        paint.setTextAlign(Paint.Align.CENTER);
        Random random = new Random();
        // An offset of 0 to 25 from 'A' gives a letter from A to Z.
        char alphabet = (char) ('A' + (random.nextInt(26)));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float distance = fontMetrics.descent - fontMetrics.ascent;
        // With Align.CENTER the x value is the text's horizontal centre; the baseline sits a
        // quarter of the line height below the middle so the glyph, which rises above its
        // baseline, looks roughly centred.
        canvas.drawText("" + alphabet, getWidth() / 2, getHeight() / 2 + distance / 4, paint);
        //edge line
        drawFrame(canvas, paint, 0, 0, getWidth(), getHeight(), EDGE_WIDTH);
        //inner line
        drawFrame(canvas, paint, INNER_DISTANCE, INNER_DISTANCE, getWidth() - INNER_DISTANCE, getHeight() - INNER_DISTANCE, INNER_WIDTH);
        // Each wedge is centred on the inner corner of the inner frame, 30 + 10 = 40 px in from
        // each edge with the defaults.
        float centerX = INNER_DISTANCE + INNER_WIDTH;
        float centerY = centerX;
        // Canvas angles run clockwise from three o'clock, so start angles 0, 90, 180 and 270 at
        // the top-left, top-right, bottom-right and bottom-left corners each sweep the quarter
        // that faces into the card.
        drawSector(canvas, paint, centerX, centerY, ARC_RADIUS, 0f);
        centerX = getWidth() - INNER_DISTANCE - INNER_WIDTH;
        centerY = INNER_DISTANCE + INNER_WIDTH;
        drawSector(canvas, paint, centerX, centerY, ARC_RADIUS, 90f);
        centerX = getWidth() - INNER_DISTANCE - INNER_WIDTH;
        centerY = getHeight() - INNER_DISTANCE - INNER_WIDTH;
        drawSector(canvas, paint, centerX, centerY, ARC_RADIUS, 180f);
        centerX = INNER_DISTANCE + INNER_WIDTH;
        centerY = getHeight() - INNER_DISTANCE - INNER_WIDTH;
        drawSector(canvas, paint, centerX, centerY, ARC_RADIUS, 270f);
        // The release animation returns to whatever position was stored by the latest draw.
        originX = getX();
        originY = getY();
        DebugUtil.debug(getContext(), TAG, originX + " " + originY);
    }

    /**
     * startX and startY are the press point in the view's own coordinates; originX and originY are
     * the view's position in its parent.
     */
    private float startX, startY, currentX, currentY, originX, originY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                DebugUtil.debug(getContext(), TAG, "action_down:" + startX + " " + startY);
                break;
            case MotionEvent.ACTION_UP:
                // Moves from where the card now is back to the origin while the scale dips to 0.01
                // and back, all over 10 s.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "X", new float[]{getX(), originX});
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "Y", new float[]{getY(), originY});
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1f, 0.01f,1f});
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1f, 0.01f,1f});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(ANIMATOR_DURATION);
                animatorSet.playTogether(objectAnimator1, objectAnimator2,objectAnimator3,objectAnimator4);
                animatorSet.start();
                DebugUtil.debug(getContext(), TAG, "action_up:" + originX + " " + originY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the view, which moves with the finger, so the
                // finger stays near the press point. For example, pressed at local x 50, a 10 px
                // move right gives x 60 and shifts the view 10 px, after which the finger is at
                // local 50 again.
                float distanceX = event.getX() - startX;
                float distanceY = event.getY() - startY;
                currentX = getX() + distanceX;
                currentY = getY() + distanceY;
                setX(currentX);
                setY(currentY);
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * width and height are the frame's right and bottom coordinates, not its size; the inner frame
     * of a 400 px wide view spans x 30 to 370.
     */
    private void drawFrame(Canvas canvas, Paint paint, float x, float y, float width, float height, int edgeWidth) {
        paint.setColor(getContext().getResources().getColor(R.color.main_theme_color));
        //left edge
        canvas.drawRect(x, y, (x + edgeWidth), height, paint);
        //top edge
        canvas.drawRect(x, y, width, (x + edgeWidth), paint);
        //bottom edge
        canvas.drawRect(x, (height - edgeWidth), width, height, paint);
        //right edge
        canvas.drawRect((width - edgeWidth), y, width, height, paint);
    }

    private void drawSector(Canvas canvas, Paint paint, float centerX, float centerY, float radius, float startAngle) {
        // Square bounds of side 2 * radius around the centre, so the arc is circular.
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // useCenter true closes the 90-degree arc through the centre into a filled wedge.
        canvas.drawArc(rectF, startAngle, 90f, true, paint);
    }
}

/*
 * Renders a match-three board of CandyView children on a fixed grid and runs the chain of
 * animations that follows a player's swipe. A swipe swaps two neighbouring cells. When that
 * animation ends, every run of three equal types is collected into mBoomPointList, and if there is
 * none the pair is swapped back. Matched views shrink away, survivors slide down by counts from a
 * move matrix, and the cleared views are reused at the top with random types and dropped in. The
 * check then runs again, so cascades repeat until no run is left. candyViews is the logical board
 * and is updated separately from the views' animated x and y, while mode blocks touch input during
 * every animation.
 */
package com.allavex.linkblock.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.linkblock.common.util.CollectionUtil;
import com.allavex.linkblock.common.util.DebugUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

//布局的关键是在点击块事件的处理上，
//由于连续块消除后，之前视图中的index（Position）及对应的view都变了，而此时之前交换的有效性(是否消除)才能被判断。
//当可交换的两块不能消除时，将两块交换回来，当可交换的两块可以消除时，查找消除的块，再根据消除的块查找下一步的移动方法
public class PanelLayout extends ViewGroup {
    private static final String TAG = PanelLayout.class.getSimpleName();

    /**
     * Logical board in row-major order: cell (x, y) is at index y * column + x, so with 10 columns
     * cell (3, 2) is index 23. Entries are swapped as blocks move, independently of the child
     * order that onLayout uses.
     */
    private CandyView[] candyViews;

    /**
     * Set to MODE_ANIM when a swap, removal, slide or fill animation starts and back to
     * MODE_NORMAL when it ends; onTouchEvent swallows every event while it is MODE_ANIM.
     */
    private int mode = MODE_NORMAL;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_ANIM = 1;

    /**
     * Cell edge in pixels; every position is a grid coordinate times this value, so cell (3, 2)
     * sits at x 300, y 200.
     */
    int cellSize = 100;
    int column = 10;
    int row = 10;

    private static final long SWAP_DURATION = 500;
    private static final long REMOVE_DURATION = 500;
    private static final long DROP_DURATION = 500;

    /**
     * Computed once from the initial field values (100 * 10 = 1000 pixels) and used by onMeasure
     * when the parent does not fix the size.
     */
    int defaultWidth = cellSize * column;
    int defaultHeight = cellSize * row;

    private float downX = -1;
    private float downY = -1;

    private float upX = -1;
    private float upY = -1;

    /**
     * Grid cell under the last ACTION_DOWN and the neighbour chosen on ACTION_UP; -1 or a value
     * past the grid edge maps to index -1 through indexOfArray, which turns the swap into a no-op.
     */
    private int indexX = -1;
    private int indexY = -1;
    private int targetX = -1;
    private int targetY = -1;

    /**
     * Grid points found in runs of three, kept free of duplicates by addIfNotIn and cleared only
     * after the slide animation ends, so one list is shared by the removal, move-matrix and adjust
     * steps of a round.
     */
    private List<Point> mBoomPointList = new ArrayList<>();

    public PanelLayout(Context context) {
        super(context);
        initView();
    }

    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Sized for the full grid; slots stay null until addInitView fills them, and the match
        // scans read every slot.
        candyViews = new CandyView[getCellCount()];

    }

    public int getCellCount() {
        return column * row;
    }

    /**
     * Plays the swap animation and exchanges the two array entries right after starting it, so the
     * array already holds the new arrangement when the listener runs. Invalid indices give an
     * empty AnimatorSet, which still reaches onAnimationEnd and calls the listener.
     */
    public void swap(int aIndex, int bIndex, final SwapListener swapListener) {
        AnimatorSet animatorSet = buildSwapAnim(aIndex, bIndex);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mode = MODE_ANIM;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mode = MODE_NORMAL;
                if (null != swapListener) {
                    swapListener.onSwap();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        // buildSwapAnim has already captured both views, so reordering the array here does not
        // change which views move.
        swap(candyViews, aIndex, bIndex);
    }

    public void swap(int aIndex, int bIndex) {
        swap(aIndex, bIndex, null);
    }

    //交换过程中，需要改变的有 位置属性 x y，  以及在数组中的位置 View[]
    private AnimatorSet buildSwapAnim(int aIndex, int bIndex) {
        AnimatorSet animatorSet;
        if (aIndex >= 0 && aIndex < column * row && bIndex >= 0 && bIndex < column * row) {
            View aView = candyViews[aIndex];
            View bView = candyViews[bIndex];

            // Each view moves from its own cell to the other's in absolute pixels: for indices 23
            // and 24 the first goes from x 300 to 400 and the second from 400 to 300.
            Point aPoint = positionFromIndex(aIndex);
            Point bPoint = positionFromIndex(bIndex);

            PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x", aPoint.x * cellSize, bPoint.x * cellSize);
            PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", aPoint.y * cellSize, bPoint.y * cellSize);
            Animator aAnimator = ObjectAnimator.ofPropertyValuesHolder(aView, xHolder, yHolder).setDuration(SWAP_DURATION);

            xHolder = PropertyValuesHolder.ofFloat("x", bPoint.x * cellSize, aPoint.x * cellSize);
            yHolder = PropertyValuesHolder.ofFloat("y", bPoint.y * cellSize, aPoint.y * cellSize);
            Animator bAnimator = ObjectAnimator.ofPropertyValuesHolder(bView, xHolder, yHolder).setDuration(SWAP_DURATION);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(aAnimator, bAnimator);
        } else {
            animatorSet = new AnimatorSet();
        }
        return animatorSet;
    }

    /**
     * Moves only the view at aIndex to the cell of bIndex and leaves the view there alone; many of
     * these run together for the column slide, and adjustPosition updates the array slots
     * afterwards.
     */
    private AnimatorSet buildGotoAnim(int aIndex, int bIndex) {
        AnimatorSet animatorSet;
        if (aIndex >= 0 && aIndex < column * row && bIndex >= 0 && bIndex < column * row) {
            View aView = candyViews[aIndex];

            Point aPoint = positionFromIndex(aIndex);
            Point bPoint = positionFromIndex(bIndex);

            PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x", aPoint.x * cellSize, bPoint.x * cellSize);
            PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", aPoint.y * cellSize, bPoint.y * cellSize);
            Animator aAnimator = ObjectAnimator.ofPropertyValuesHolder(aView, xHolder, yHolder).setDuration(SWAP_DURATION);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(aAnimator);
        } else {
            animatorSet = new AnimatorSet();
        }
        return animatorSet;
    }

    /**
     * Array-only swap; out-of-range indices, including the -1 from indexOfArray, are ignored.
     */
    private void swap(View[] views, int aIndex, int bIndex) {
        if (aIndex >= 0 && aIndex < column * row && bIndex >= 0 && bIndex < column * row) {
            View tView = views[aIndex];
            views[aIndex] = views[bIndex];
            views[bIndex] = tView;
        }
    }

    /**
     * Adds the view as a child and registers it at its grid slot; index 23 sets xIndex 3 and
     * yIndex 2. onLayout places the i-th child in cell i, so adding in index order keeps children
     * and array slots in the same cells.
     */
    public void addInitView(CandyView candyView, ViewGroup.LayoutParams layoutParams, int index) {
        addView(candyView, layoutParams);
        candyView.setxIndex(index % column);
        candyView.setyIndex(index / column);
        candyViews[index] = candyView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        // Exact specs are used as given; otherwise the default grid size applies, capped by an
        // AT_MOST limit, so an AT_MOST width of 600 gives 600 while UNSPECIFIED gives 1000.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = defaultWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out children by child order, not by candyViews, so a view's layout box never
        // changes and all movement comes from animating its x and y. The local column shadows the
        // field, hence this.column.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int row = i / column;
            int column = i % this.column;
            int top;

            int left = column * cellSize;
            int right = left + cellSize;
            top = row * cellSize;
            int bottom = top + cellSize;
            View childView = getChildAt(i);
            childView.layout(left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Input during any animation is consumed and ignored, so a new swipe cannot start before
        // the swap, removal, slide and fill steps have settled.
        if (mode == MODE_ANIM) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Only the cell under the down point is recorded here; the target is cleared and
                // chosen on up, so a tap without moving keeps it off the grid.
                calculateIndex(downX, downY);
                targetX = -1;
                targetY = -1;
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                float diffX = upX - downX;
                float diffY = upY - downY;
                // The dominant axis decides the direction: a drag of (+40, -90) is vertical and
                // upward, so the target is one row above. Equal nonzero distances count as
                // horizontal.
                if (Math.abs(diffX) >= Math.abs(diffY)) {
                    if (diffX > 0) {
                        targetX = indexX + 1;
                        targetY = indexY;
                    } else if (diffX < 0) {
                        targetX = indexX - 1;
                        targetY = indexY;
                    } else {
                        DebugUtil.debug(getContext(), TAG, "没动");
                    }
                } else if (diffY > 0) {
                    targetX = indexX;
                    targetY = indexY + 1;

                } else if (diffY < 0) {
                    targetX = indexX;
                    targetY = indexY - 1;
                } else {
                    DebugUtil.debug(getContext(), TAG, "没动");
                }
                // If the target is off the grid or unset, indexOfArray returns -1, the animation
                // is empty, and the listener still runs the match check.
                swap(indexOfArray(indexX, indexY), indexOfArray(targetX, targetY), new SwapListener() {
                    @Override
                    public void onSwap() {
                        // With no run of three the same two cells are swapped back; with a match,
                        // calculateBoomPoint has already started the removal chain. The index
                        // fields are read when the animation ends, and touches cannot change them
                        // before then.
                        if (!calculateBoomPoint()) {
                            swap(indexOfArray(targetX, targetY), indexOfArray(indexX, indexY));
                        }
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Integer division maps pixels to cells: a touch at (350, 120) is cell (3, 1). Points beyond
     * the grid give indices at or past column or row, which indexOfArray rejects.
     */
    private void calculateIndex(float x, float y) {
        indexX = (int) (x / cellSize);
        indexY = (int) (y / cellSize);
    }

    /**
     * Returns -1 for any coordinate outside the grid, such as (10, 0) with 10 columns, instead of
     * wrapping into the next row.
     */
    private int indexOfArray(int indexX, int indexY) {
        if (indexX >= 0 && indexX < column && indexY >= 0 && indexY < row) {
            return indexY * column + indexX;
        } else {
            return -1;
        }
    }

    /**
     * Inverse of indexOfArray: index 23 gives (3, 2), and an out-of-range index gives (-1, -1).
     */
    private Point positionFromIndex(int index) {
        Point point = new Point(-1, -1);
        if (index >= 0 && index < getCellCount()) {
            point.x = index % column;
            point.y = index / column;
        }
        return point;
    }

    /**
     * Logs one line per grid row with each cell's type, its grid position derived from its current
     * x and y, and its size.
     */
    private void logInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < getCellCount(); i++) {
            stringBuilder.append("(").append(candyViews[i].getType()).append(" ").append(candyViews[i].getX() / cellSize).append(" ").append(candyViews[i].getY() / cellSize).append(" ").append(candyViews[i].getWidth()).append(" ").append(candyViews[i].getHeight()).append(") ");
            if (i % column == column - 1) {
                DebugUtil.debug(getContext(), TAG, stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
            }
        }
    }

    /**
     * Collects every horizontal and vertical run of three equal types and, if any exist, starts
     * the removal, slide and fill chain, which calls this method again after filling. Returns true
     * when a chain was started. Longer runs are covered by overlapping triples, and a cell in both
     * a row run and a column run is stored once.
     */
    public boolean calculateBoomPoint() {
        boolean needReBoom = false;
        DebugUtil.debug(getContext(), TAG, mBoomPointList.toString());
        // i stops at column - 3 so that i + 2 stays in the same row.
        for (int i = 0; i < column - 2; i++) {
            for (int j = 0; j < row; j++) {
                Point tPoint = new Point(i, j);
                if (needHorizontalBoom(i, j)) {
                    addIfNotIn(tPoint);
                    addIfNotIn(new Point(i + 1, j));
                    addIfNotIn(new Point(i + 2, j));
                }

            }
        }

        for (int i = 0; i < column; i++) {
            for (int j = 0; j < row - 2; j++) {
                if (needVerticalBoom(i, j)) {
                    addIfNotIn(new Point(i, j));
                    addIfNotIn(new Point(i, j + 1));
                    addIfNotIn(new Point(i, j + 2));
                }
            }
        }

        // Types are set to -1 before the animations so that fillBlank can find the removed views
        // after they have moved in the array.
        if (CollectionUtil.isNotEmpty(mBoomPointList)) {
            changeBoomPointInvalid();
            DebugUtil.debug(getContext(), TAG, mBoomPointList.toString());
            AnimatorSet removeAnimatorSet = removeBoomPoints();
            removeAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mode = MODE_ANIM;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mode = MODE_NORMAL;
                    // The matrix is built while mBoomPointList still holds this round's points,
                    // since the list is cleared only after the slide.
                    int[] moveMatrix = new int[getCellCount()];
                    calculateMoveMatrix(moveMatrix);
                    executeAdjust(moveMatrix);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            removeAnimatorSet.start();
            needReBoom = true;
        }
        return needReBoom;
    }

    /**
     * Marks each collected cell with type -1, the value fillBlank looks for.
     */
    private void changeBoomPointInvalid() {
        if (CollectionUtil.isNotEmpty(mBoomPointList)) {
            Iterator<Point> iterator = mBoomPointList.iterator();
            while (iterator.hasNext()) {
                Point boomPoint = iterator.next();
                int index = indexOfArray(boomPoint.x, boomPoint.y);
                candyViews[index].setType(-1);
            }
        }
    }

    /**
     * Views are slid first, using their pre-slide array slots captured by adjustPanel. In
     * onAnimationEnd the same moves are applied to the array, the point list is cleared and the
     * blanks are refilled.
     */
    private void executeAdjust(final int[] moveMatrix) {
        AnimatorSet adjustAnim = adjustPanel(moveMatrix);
        adjustAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mode = MODE_ANIM;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mode = MODE_NORMAL;
                adjustPosition(moveMatrix);
                mBoomPointList.clear();
                fillBlank();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        adjustAnim.start();
    }

    private void fillBlank() {
        // This reuses the removed views, which adjustPosition has moved to the top of their
        // columns. It resets the scale left at 0 by the removal animation, gives each a random
        // type below CandyViewFactory.TYPE_MAX, and drops it from one cell above the panel.
        AnimatorSet fillAnim = new AnimatorSet();
        for (int i = 0; i < getCellCount(); i++) {
            if (candyViews[i].getType() == -1) {
                candyViews[i].setScaleX(1);
                candyViews[i].setScaleY(1);
                candyViews[i].setType(new Random().nextInt(CandyViewFactory.TYPE_MAX));
                candyViews[i].setBackgroundDrawable(CandyViewFactory.getDrawableByType(candyViews[i].getType()));
                AnimatorSet oneFillAnim = buildFillAnim(i);
                fillAnim.playTogether(oneFillAnim);
            }
        }

        fillAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mode = MODE_ANIM;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mode = MODE_NORMAL;
                // Refilled cells may form new runs, so the check repeats, and the chain ends when
                // it finds none.
                calculateBoomPoint();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fillAnim.start();
    }

    /**
     * Animates only y, from one cell above the top edge to the row's pixel position; x stays where
     * the slide left it.
     */
    private AnimatorSet buildFillAnim(int i) {
        Point point = positionFromIndex(i);
        ObjectAnimator animator = ObjectAnimator.ofFloat(candyViews[i], "y", -cellSize, point.y * cellSize).setDuration(DROP_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        return animatorSet;
    }

    //根据moveMatrix中的正值，将块在数组中下移对应的行数
    private void adjustPosition(int[] moveMatrix) {
        // Walks from the last index upward, so lower cells of a column move before those above
        // them. With matches at rows 5–7, rows 0–4 hold 3: row 4 swaps with row 7 first, then row
        // 3 with row 6, and so on, which carries the removed views up to rows 0–2.
        for (int i = moveMatrix.length - 1; i >= 0; i--) {
            if (moveMatrix[i] > 0) {
                swap(candyViews, i, column * moveMatrix[i] + i);
            }
        }
    }

    /**
     * One move per nonzero entry: positive values send a survivor down that many rows, and
     * negative ones send a removed view up. In the rows 5–7 example, rows 0–4 go down 3 and each
     * removed cell rises 5, to rows 0–2.
     */
    private AnimatorSet adjustPanel(int[] moveMatrix) {
        AnimatorSet allAnim = new AnimatorSet();
        for (int i = moveMatrix.length - 1; i >= 0; i--) {
            if (moveMatrix[i] != 0) {
                AnimatorSet animatorSet = buildGotoAnim(i, column * moveMatrix[i] + i);
                allAnim.playTogether(animatorSet);
            }
        }
        return allAnim;
    }

    /**
     * For each removed cell, every surviving cell above it in the same column gains 1, because it
     * falls one row per removed cell below it. The removed cell loses 1 for each such survivor.
     * With matches at rows 5, 6 and 7 of a column, rows 0–4 end at +3 and rows 5–7 at -5.
     */
    private int[] calculateMoveMatrix(int[] moveMatrix) {
        resetMoveMatrix(moveMatrix);
        Iterator<Point> iterator = mBoomPointList.iterator();
        while (iterator.hasNext()) {
            Point boomPoint = iterator.next();
            for (int i = boomPoint.y - 1; i >= 0; i--) {
                Point tp = new Point(boomPoint.x, i);
                if (!mBoomPointList.contains(tp)) {
                    moveMatrix[indexOfArray(boomPoint.x, boomPoint.y)]--;
                }
            }

            for (int i = boomPoint.y - 1; i >= 0; i--) {
                Point tp = new Point(boomPoint.x, i);
                if (!mBoomPointList.contains(tp)) {
                    moveMatrix[indexOfArray(boomPoint.x, i)]++;
                }
            }
        }
        return moveMatrix;
    }

    private void logMatrix(int[] matrix) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < getCellCount(); i++) {
            stringBuilder.append(matrix[i]).append(" ");
            if (i % column == column - 1) {
                DebugUtil.debug(getContext(), TAG, stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
            }
        }
    }

    private void resetMoveMatrix(int[] moveMatrix) {
        for (int i = 0; i < moveMatrix.length; i++) {
            moveMatrix[i] = 0;
        }
    }

    /**
     * All shrink animations play together; the views stay in place at scale 0 until fillBlank
     * resets them.
     */
    private AnimatorSet removeBoomPoints() {
        AnimatorSet allAnim = new AnimatorSet();
        Iterator<Point> iterator = mBoomPointList.iterator();
        while (iterator.hasNext()) {
            Point boomPoint = iterator.next();
            AnimatorSet oneAnim = removeBoomPointAnim(boomPoint);
            allAnim.playTogether(oneAnim);
        }
        return allAnim;
    }

    private AnimatorSet removeBoomPointAnim(Point boomPoint) {
        int index = indexOfArray(boomPoint.x, boomPoint.y);
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(candyViews[index], heightHolder, widthHolder).setDuration(REMOVE_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim);
        return animatorSet;
    }

    /**
     * Compares cell (i, j) with the next two cells in its row; callers keep i at most column - 3,
     * so index + 1 and index + 2 do not spill into the next row.
     */
    private boolean needHorizontalBoom(int i, int j) {
        int index = indexOfArray(i, j);
        return candyViews[index].getType() == candyViews[index + 1].getType() && candyViews[index].getType() == candyViews[index + 2].getType();
    }

    /**
     * Same check down a column; callers keep j at most row - 3.
     */
    private boolean needVerticalBoom(int i, int j) {
        return candyViews[indexOfArray(i, j)].getType() == candyViews[indexOfArray(i, j + 1)].getType() && candyViews[indexOfArray(i, j)].getType() == candyViews[indexOfArray(i, j + 2)].getType();
    }

    /**
     * Relies on Point equality by coordinates, so a cell found by both a horizontal and a vertical
     * run is stored once.
     */
    private void addIfNotIn(Point point) {
        if (!mBoomPointList.contains(point)) {
            mBoomPointList.add(point);
        }
    }

    /**
     * Called from onAnimationEnd of the swap animation, after the array has been updated.
     */
    interface SwapListener {
        void onSwap();
    }
}

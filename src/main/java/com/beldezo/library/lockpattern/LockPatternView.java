/*
 * Draws a 3x3 dot grid and turns one-finger touches into an ordered list of cells. ACTION_DOWN
 * starts an empty pattern, each point of ACTION_MOVE adds the dot whose hit circle holds it, and
 * ACTION_UP hands the result to the OnPatternListener. mPattern keeps the order and
 * mPatternDrawLookup marks taken dots, so touch input takes each dot at most once; resetPattern
 * clears both together. While drawing, a set ViewPager is kept from taking the finger. onDraw
 * colours the path and chosen dots by progress and display mode, and stealth mode hides them
 * unless the pattern is marked Wrong.
 */
package com.beldezo.library.lockpattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.beldezo.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws an unlock pattern with one finger.
 */
public class LockPatternView extends View {

    /**
     * One dot of the grid.
     */
    public static class Cell {
        private final int row;
        private final int column;

        /**
         * Cells are compared by value in equals, so Cell.of may hand out a fresh object each call.
         */
        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return new Cell(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // A distinct index 0-8 for cells inside the grid, consistent with equals; for example,
            // row 2, column 1 gives 7.
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * How a drawn pattern is shown: Correct in the success colour, Wrong in the error colour.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * The hit radius of a dot, as a part of its square's side.
     */
    private static final float HIT_FACTOR = 0.4f;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * The regular colour is used for unchosen dots and for the path while drawing. Success and
     * error follow the display mode once the finger is up.
     */
    private final int mRegularColor;
    private final int mSuccessColor;
    private final int mErrorColor;
    /**
     * Dot sizes are diameters and are halved when the circles are drawn.
     */
    private final int mDotSize;
    private final int mDotSizeActivated;

    /**
     * Order of the chosen dots; a capacity of 9 matches the grid.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
    /**
     * Indexed [row][column], true for each cell in mPattern, so repeat checks need no search of
     * the list.
     */
    private final boolean[][] mPatternDrawLookup = new boolean[3][3];
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    private OnPatternListener mOnPatternListener;
    private ViewPager mViewPager;
    private boolean mInputEnabled = true;
    private boolean mInStealthMode;
    private boolean mEnableHapticFeedback;
    /**
     * True from the first hit until the finger goes up or the pattern is reset. It selects the
     * regular colour and adds the trailing line to the finger.
     */
    private boolean mPatternInProgress;
    /**
     * Last touch point, where the trailing line from the last dot ends while drawing.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        mRegularColor = res.getColor(R.color.lp_lock_pattern_view_regular_light);
        mSuccessColor = res.getColor(R.color.lp_lock_pattern_view_success_light);
        mErrorColor = res.getColor(R.color.lp_lock_pattern_view_error_light);
        mDotSize = res.getDimensionPixelSize(R.dimen.lp_lock_pattern_dot_size);
        mDotSizeActivated = res.getDimensionPixelSize(R.dimen.lp_lock_pattern_dot_size_activated);
        // Round joins and caps keep the line smooth at the corners between dots and at its ends.
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.lp_lock_pattern_dot_line_width));
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * Off by default; when on, each added dot triggers a haptic tick.
     */
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mEnableHapticFeedback = tactileFeedbackEnabled;
    }

    /**
     * In stealth mode the chosen dots and the path are not shown, except for a wrong pattern.
     */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    /**
     * The pager holding this view; it must not take the finger while a pattern is drawn.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public DisplayMode getDisplayMode() {
        return mPatternDisplayMode;
    }

    public List<Cell> getPattern() {
        // ArrayList's copy constructor, so listeners can keep the list while the view clears its
        // own.
        return new ArrayList<Cell>(mPattern);
    }

    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        // Replaces any current pattern. The given cells are taken as they are, and
        // mPatternInProgress ends false, so they are drawn in the mode's colour.
        resetPattern();
        for (Cell cell : pattern) {
            mPattern.add(cell);
            mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
        setDisplayMode(DisplayMode.Correct);
    }

    /**
     * While disabled, onTouchEvent returns false, so touches are not consumed and the pattern
     * stays as it is.
     */
    public void disableInput() {
        mInputEnabled = false;
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    /**
     * Leaves the display mode unchanged; clearPattern also sets it back to Correct.
     */
    private void resetPattern() {
        mPattern.clear();
        for (boolean[] row : mPatternDrawLookup) {
            Arrays.fill(row, false);
        }
        mPatternInProgress = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED side takes the other side's size, then the smaller side makes the view
        // square; for example, 1080 by 1500 becomes 1080 by 1080. A result of 0 falls back to the
        // lp_lockpatternview_size dimension.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int size = Math.min(width, height);
        if (size == 0) {
            size = getResources().getDimensionPixelSize(R.dimen.lp_lockpatternview_size);
        }
        setMeasuredDimension(size, size);
    }

    private float squareWidth() {
        // Each of the three columns gets a third of the width inside the padding; rows likewise
        // split the height.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float squareHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerXForColumn(int column) {
        // Padding, plus the whole squares before the column, plus half a square; for example, with
        // no padding and width 900, column 2 is centred at 750.
        return getPaddingLeft() + column * squareWidth() + squareWidth() / 2f;
    }

    private float centerYForRow(int row) {
        return getPaddingTop() + row * squareHeight() + squareHeight() / 2f;
    }

    /**
     * The cell whose hit circle holds (x, y), or null.
     */
    private Cell cellAt(float x, float y) {
        float sw = squareWidth();
        float sh = squareHeight();
        // floor is used rather than a bare cast, so a point just left of or above the padding
        // gives -1 and is rejected instead of truncating to 0.
        int column = (int) Math.floor((x - getPaddingLeft()) / sw);
        int row = (int) Math.floor((y - getPaddingTop()) / sh);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - centerXForColumn(column);
        float dy = y - centerYForRow(row);
        // Only points within 40% of the smaller square side from a centre count. For example,
        // 300-px squares give a 120-px radius, so the gaps between dots are dead zones the finger
        // can cross without taking a dot.
        float radius = Math.min(sw, sh) * HIT_FACTOR;
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    private void detectAndAddHit(float x, float y) {
        Cell cell = cellAt(x, y);
        // Points off every hit circle, and dots already taken, add nothing.
        if (cell == null || mPatternDrawLookup[cell.getRow()][cell.getColumn()]) {
            return;
        }
        // The first dot starts the pattern and tells the listener once.
        if (mPattern.isEmpty()) {
            mPatternInProgress = true;
            if (mOnPatternListener != null) {
                mOnPatternListener.onPatternStart();
            }
        } else {
            // A straight move over a middle dot takes that dot too.
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Both steps even means a jump of two rows and/or columns. For example, (0,0) to (2,2)
            // has middle (1,1) and (0,0) to (0,2) has middle (0,1). A step like (0,0) to (2,1) is
            // odd in one direction and skips nothing.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
                // A middle dot already taken is not added again; the line simply passes over it.
                if (!mPatternDrawLookup[middle.getRow()][middle.getColumn()]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
    }

    private void addCell(Cell cell) {
        mPattern.add(cell);
        mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
        // The flags make the haptic tick happen even when the view's or the system's haptic
        // setting is off.
        if (mEnableHapticFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (mOnPatternListener != null) {
            // The listener gets a copy after every added dot, including a middle dot added before
            // the touched one.
            mOnPatternListener.onPatternCellAdded(getPattern());
        }
    }

    private void releasePager() {
        if (mViewPager != null) {
            mViewPager.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent pager from taking the finger as a swipe while a pattern is
                // drawn. releasePager lets it go again on up or cancel.
                if (mViewPager != null) {
                    mViewPager.requestDisallowInterceptTouchEvent(true);
                }
                // Every new touch starts from an empty pattern, whatever was shown before.
                resetPattern();
                detectAndAddHit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched into this move event are checked in order too, so a fast swipe
                // does not skip the dots it crossed between events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                releasePager();
                mPatternInProgress = false;
                if (mOnPatternListener != null) {
                    // A touch that hit no dot reports onPatternCleared instead of an empty
                    // pattern.
                    if (mPattern.isEmpty()) {
                        mOnPatternListener.onPatternCleared();
                    } else {
                        mOnPatternListener.onPatternDetected(getPattern());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel, for example when a parent takes over the gesture, drops the pattern
                // entirely.
                releasePager();
                resetPattern();
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                break;
            default:
                // Other actions, such as a second finger going down, are not handled and not
                // consumed, and no redraw is requested.
                return false;
        }
        // The finger position is kept for the trailing line drawn in onDraw.
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stealth mode hides the path and chosen dots unless the pattern is marked Wrong, so a
        // wrong attempt is still shown.
        boolean showPath = !mInStealthMode || mPatternDisplayMode == DisplayMode.Wrong;
        int color;
        // While drawing, the regular colour is used. After release, Wrong gives the error colour
        // and Correct the success colour.
        if (mPatternInProgress) {
            color = mRegularColor;
        } else if (mPatternDisplayMode == DisplayMode.Wrong) {
            color = mErrorColor;
        } else {
            color = mSuccessColor;
        }

        if (showPath && !mPattern.isEmpty()) {
            // rewind empties the path but keeps its storage, so it is rebuilt each frame from
            // mPattern.
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                float x = centerXForColumn(cell.getColumn());
                float y = centerYForRow(cell.getRow());
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            // Trailing segment from the last dot to the finger, only while drawing.
            if (mPatternInProgress) {
                mPath.lineTo(mInProgressX, mInProgressY);
            }
            mPathPaint.setColor(color);
            canvas.drawPath(mPath, mPathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Chosen dots are drawn larger and in the state colour. When the path is hidden,
                // every dot looks unchosen.
                boolean chosen = showPath && mPatternDrawLookup[row][column];
                mDotPaint.setColor(chosen ? color : mRegularColor);
                canvas.drawCircle(centerXForColumn(column), centerYForRow(row),
                        (chosen ? mDotSizeActivated : mDotSize) / 2f, mDotPaint);
            }
        }
    }
}

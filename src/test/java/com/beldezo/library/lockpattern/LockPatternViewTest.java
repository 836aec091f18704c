package com.beldezo.library.lockpattern;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import com.beldezo.library.lockpattern.LockPatternView.Cell;
import com.beldezo.library.lockpattern.utils.LockPatternUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the pattern pages: how a pattern is stored and how touches become cells. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    static List<Cell> cells(int... indexes) {
        List<Cell> list = new ArrayList<>();
        for (int i : indexes) list.add(Cell.of(i / 3, i % 3));
        return list;
    }

    @Test
    public void patternIsStoredAsSha1OfItsCellIndexes() {
        // printf '\x00\x01\x02' | sha1sum
        assertEquals("0c7a623fd2bbc05b06423be359e4021d36e721ad",
                LockPatternUtils.patternToSha1(cells(0, 1, 2)));
    }

    @Test
    public void touchesBecomeCells() {
        LockPatternView v = new LockPatternView(RuntimeEnvironment.getApplication());
        int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        v.measure(exactly300, exactly300);
        v.layout(0, 0, 300, 300); // dot centres at 50, 150, 250; hit radius 40
        assertTrue(v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        assertEquals(cells(), v.getPattern()); // between dots
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 91, 50, 0));
        assertEquals(cells(), v.getPattern()); // just outside the hit radius
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 89, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 250, 50, 0));
        assertEquals(cells(0, 1, 2), v.getPattern()); // the middle dot passed over is taken
        v.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 50, 50, 0));
        assertEquals(cells(0, 1, 2), v.getPattern()); // no dot twice
        // a fast move: its history point (2,1) counts, so no middle dot (1,1) on the way to (2,0)
        MotionEvent fast = MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 150, 250, 0);
        fast.addBatch(60, 50, 250, 1, 1, 0);
        v.dispatchTouchEvent(fast);
        assertEquals(cells(0, 1, 2, 7, 6), v.getPattern());
        v.dispatchTouchEvent(MotionEvent.obtain(0, 70, MotionEvent.ACTION_UP, 50, 250, 0));
        v.disableInput();
        assertFalse(v.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_DOWN, 150, 150, 0)));
        assertEquals(cells(0, 1, 2, 7, 6), v.getPattern());
    }
}

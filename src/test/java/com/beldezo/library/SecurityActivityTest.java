/*
 * Tests SecurityActivity under Robolectric with a paused main looper, where idle moves the clock
 * forward and AsyncTasks run on the calling thread. Helpers type PIN digits on the keypad, draw
 * patterns with touch events, answer the passcode dialog and read which of the rows 1, 2 and 4
 * shows a check mark. The tests cover the check screen shown when a lock is already stored, its
 * lockout countdown, and choosing, storing and switching lock styles and the random keypad.
 */
package com.beldezo.library;

import static com.beldezo.library.TestSupport.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldezo.library.lockpattern.LockPatternView;
import com.beldezo.library.lockpattern.LockPatternView.Cell;
import com.beldezo.library.lockpattern.utils.LockPatternUtils;
import com.beldezo.library.preference.PreferenceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
// instrumented so that System.currentTimeMillis() in the fragments follows Robolectric's clock
@Config(instrumentedPackages = "com.beldezo.library.fragments")
public class SecurityActivityTest {

    /**
     * These are cells 0, 1, 2 and 5 as grid indexes. They are hashed with the same utility the
     * activity uses, so the result can be compared with what it stores.
     */
    private static final String SHA_0125 = LockPatternUtils.patternToSha1(
            Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 2)));
    private PreferenceFactory pref;
    private ActivityController<SecurityActivity> c;
    private SecurityActivity a;

    @Before
    public void setUp() throws Exception {
        prefs();
        pref = PreferenceFactory.getInstance(RuntimeEnvironment.getApplication());
        // Runs AsyncTasks inline on the calling thread, so their results are ready without idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void start() {
        // setup takes the activity through create, start and resume until it is visible.
        c = Robolectric.buildActivity(SecurityActivity.class).setup();
        a = c.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(String pin) {
        for (char c : pin.toCharArray()) {
            // Each key is looked up by name, so '5' presses pin_btn5.
            a.findViewById(a.getResources().getIdentifier("pin_btn" + c, "id", a.getPackageName()))
                    .performClick();
        }
    }

    private boolean checking() {
        // The check screen counts as shown while a fragment tagged check is present.
        return a.getSupportFragmentManager().findFragmentByTag("check") != null;
    }

    /** Touches cells (row * 3 + column) one after the other on a 300 x 300 pattern view. */
    private static void draw(View v, int... cells) {
        // The view is measured and laid out first, so it has a size for the touches to map onto.
        int s = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        v.measure(s, s);
        v.layout(0, 0, 300, 300);
        for (int i = 0; i <= cells.length; i++) {
            // There are cells.length + 1 events: DOWN on the first cell, MOVE on each later one,
            // then UP on the last cell again. For 0, 1, 2 that gives DOWN 0, MOVE 1, MOVE 2, UP 2.
            // At least one cell is needed.
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Touches the centre of 100-pixel cells, so cell 5 (column 2, row 1) is at (250, 150).
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50 + c % 3 * 100, 50 + c / 3 * 100, 0));
        }
        idle(0);
    }

    private static void enterPin(String pin) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.password)).setText(pin);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** The ids of the rows 1, 2, 4 whose check mark shows, as digits: 20 is row 2 alone. */
    private int checkMarks() {
        int shown = 0;
        for (int row : new int[]{1, 2, 4}) {
            View mark = a.findViewById(R.id.lin_passcode).findViewById(row).findViewById(R.id.image_check);
            // Each row adds one digit, its id if marked or 0 if not. Row 1 alone gives 100, and
            // row 4 alone gives 4.
            shown = shown * 10 + (mark.getVisibility() == View.VISIBLE ? row : 0);
        }
        return shown;
    }

    @Test
    public void rightPinShowsTheListWhereNoneCanBeChosen() {
        pref.setPinPassword("1234");
        pref.setLockStyle(0);
        start();
        click("1234");
        // After a right PIN the check screen stays briefly: it is still there at 400 ms and gone
        // by 600 ms.
        idle(400);
        assertTrue(checking());
        idle(200);
        assertFalse(checking());
        assertEquals(20, checkMarks());

        // Clicking row 1 stores style -1 and moves the mark to that row.
        a.findViewById(1).performClick();
        assertEquals(-1, pref.getLockStyle());
        assertEquals(100, checkMarks());
    }

    @Test
    public void pinCheckCancelsAndCountsDownAfterSixWrongPinsTakingNoPinTillItsEnd() {
        pref.setPinPassword("1234");
        pref.setLockStyle(0);
        start();
        TextView cancel = a.findViewById(R.id.cancel), title = a.findViewById(R.id.pin_title);
        // With a digit typed, the cancel key reads Clear and clears the entry. With no digit typed
        // it reads Cancel and finishes the activity.
        click("5");
        assertEquals("Clear", cancel.getText().toString());
        cancel.performClick();
        assertEquals("Cancel", cancel.getText().toString());
        assertFalse(a.isFinishing());
        cancel.performClick();
        assertTrue(a.isFinishing());
        // Six wrong PINs start a 30-second lockout, shown in the title.
        for (int i = 0; i < 6; i++) {
            click("0000");
            idle(500);
        }
        assertEquals("Too many attempts, wait 30 seconds", title.getText().toString());
        idle(500);
        assertEquals("29 more seconds", title.getText().toString());
        for (int i = 0; i < 4; i++) {
            cancel.performClick();
        }
        // A right PIN typed during the lockout is not taken, and the check screen is still there
        // after the lockout ends.
        click("1234");
        idle(600);
        assertTrue(checking());
        idle(30000);
        assertEquals(a.getString(R.string.enter_passcode), title.getText().toString());
        assertTrue(checking());

        // A second lockout is left running while the activity is destroyed.
        for (int i = 0; i < 6; i++) {
            click("0000");
            idle(500);
        }
        c.pause().stop().destroy();
        idle(2000); // the countdown ends with the screen
    }

    @Test
    public void patternCheckTakesTheRightPatternAndClosesOnTheFifthWrong() {
        pref.setPattern(SHA_0125);
        pref.setLockStyle(1);
        start();
        // Four wrong patterns keep the check screen up. The right pattern then closes it without
        // finishing the activity.
        for (int i = 0; i < 4; i++) {
            draw(a.findViewById(R.id.patternView), 0, 1, 2);
        }
        assertTrue(checking());
        draw(a.findViewById(R.id.patternView), 0, 1, 2, 5);
        assertFalse(checking());
        assertFalse(a.isFinishing());

        start();
        // In a fresh activity, the fifth wrong pattern finishes it.
        for (int i = 0; i < 5; i++) {
            draw(a.findViewById(R.id.patternView), 0, 1, 2);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void passcodeIsAskedTwiceAndStored() {
        start();
        assertFalse(checking());
        // Row 2 asks for the passcode twice. Both entries must match before it is stored with
        // style 0.
        a.findViewById(2).performClick();
        enterPin("1234");
        enterPin("1234");
        assertEquals("1234", pref.getPinPassword());
        assertEquals(0, pref.getLockStyle());
        assertEquals(20, checkMarks());
    }

    @Test
    public void passcodeEntryRefusesShortOrMismatchedPins() {
        start();
        String ask = "Enter a new 4-digit passcode", mismatch = "The passcodes do not match";
        // the entries typed in turn, then the toast they get
        for (String[] entry : new String[][]{{"", ask}, {"123", ask}, {"1234", "1243", mismatch}}) {
            // Empty and three-digit entries are refused at the first prompt, and a differing
            // second entry gets the mismatch toast. Each case leaves no PIN and style -1.
            a.findViewById(2).performClick();
            for (int i = 0; i < entry.length - 1; i++) {
                enterPin(entry[i]);
            }
            assertEquals(entry[entry.length - 1], ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertNull(pref.getPinPassword());
            assertEquals(-1, pref.getLockStyle());
        }
    }

    @Test
    public void patternIsDrawnTwiceAndStored() {
        start();
        a.findViewById(4).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View v = shadowOf(d).getView();
        // Row 4 opens a pattern dialog. The first four draws store nothing; the fifth, the same as
        // the fourth, stores its hash with style 1 and closes the dialog.
        draw(v, 0, 1, 2);
        draw(v, 0, 1, 2, 5);
        draw(v, 0, 1, 2, 4);
        draw(v, 0, 1, 2, 5);
        assertNull(pref.getPattern(a));
        assertTrue(d.isShowing());
        draw(v, 0, 1, 2, 5);
        assertEquals(SHA_0125, new String(pref.getPattern(a)));
        assertEquals(1, pref.getLockStyle());
        assertFalse(d.isShowing());
        assertEquals(4, checkMarks());
    }

    @Test
    public void randomKeypadSwitchFlips() {
        start();
        assertFalse(checking());
        // The switch image is found by id 103. Each click on row 3 flips the random keypad setting
        // and swaps the drawable.
        android.widget.ImageView sw = a.findViewById(103);
        a.findViewById(3).performClick();
        assertTrue(pref.isRandomLock());
        assertEquals(R.drawable.switch_on, shadowOf(sw.getDrawable()).getCreatedFromResId());
        a.findViewById(3).performClick();
        assertFalse(pref.isRandomLock());
        assertEquals(R.drawable.switch_off, shadowOf(sw.getDrawable()).getCreatedFromResId());
    }
}

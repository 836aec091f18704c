/*
 * Robolectric tests cover the PIN and pattern pages of the lock that LockerService puts up. lock()
 * writes the settings, runs AsyncTasks inline, starts the service and stores the service and the
 * overlay root in static fields; type, draw, text, on and vis all act on that root, so lock must
 * run first in each test. Timing is checked by advancing the paused looper with idle, and because
 * the lockview package is instrumented, the countdowns use the same clock.
 */
package com.beldezo.library.lockview;

import static com.beldezo.library.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldezo.library.R;
import com.beldezo.library.lockpattern.LockPatternView;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVibrator;

/** The PIN and pattern pages of the lock that LockerService shows. */
@RunWith(RobolectricTestRunner.class)
// instrumented so the countdowns' System.currentTimeMillis() follows Robolectric's clock
@Config(instrumentedPackages = "com.beldezo.library.lockview")
public class UnlockPagesTest {

    /**
     * Each key sits at the index of its digit, so type can map a character c to KEYS[c - '0'].
     */
    static final int[] KEYS = {R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3,
            R.id.pin_btn4, R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9};
    /**
     * Both fields are set by lock() and then read by every helper, including assertUnlocked.
     */
    public static LockerService service;
    public static View root;

    /** PIN 1234, pattern top row (cells 0,1,2), flag set true; the lock shown on page 0. */
    public static void lock(int style, String flag) throws Exception {
        // When flag is null, KEY_VIBRATE is set true; when a flag is given, that flag is set true
        // and this call does not write KEY_VIBRATE.
        prefs().putInt(PreferenceFactory.KEY_LOCK_STYLE, style)
                .putString(PreferenceFactory.KEY_PIN, "1234")
                .putString(PreferenceFactory.KEY_PATTERN, "0c7a623fd2bbc05b06423be359e4021d36e721ad")
                .putBoolean(PreferenceFactory.KEY_LOCK_ENABLED, true)
                .putBoolean(flag == null ? PreferenceFactory.KEY_VIBRATE : flag, true).commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the pattern check runs at once
        service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1).get();
        root = overlays().get(0);
        // Passing false switches to page 0 without smooth scrolling, and idle(0) then runs the
        // work this posted.
        pager().setCurrentItem(0, false);
        idle(0);
    }

    static ViewPager pager() {
        return root.findViewById(R.id.main_swipe);
    }

    public static void type(String pin) {
        // Only the characters 0 to 9 map to a key; anything else falls outside KEYS.
        for (char c : pin.toCharArray()) root.findViewById(KEYS[c - '0']).performClick();
    }

    static String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean on(int id) {
        // The filled PIN dots are read through their selected state.
        return root.findViewById(id).isSelected();
    }

    static int vis(int id) {
        return root.findViewById(id).getVisibility();
    }

    static void assertUnlocked() {
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Touches through the whole overlay, so the pager sees them first, as on a device. */
    static void draw(int... cells) {
        View pv = root.findViewById(R.id.patternView);
        int[] at = new int[2];
        pv.getLocationInWindow(at);
        // The cell size is one third of the pattern view's width; cell c lies in column c % 3 and
        // row c / 3.
        float s = pv.getWidth() / 3f;
        // This sends cells.length + 1 events; the clamp repeats the last cell for the UP. For
        // draw(0, 1, 2) that is DOWN on 0, MOVE on 1, MOVE on 2 and UP on 2, at 0, 50, 100 and 150
        // ms.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each point is the cell's centre, offset by the view's position in the window,
            // because the event enters at root.
            root.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action,
                    at[0] + s * (c % 3 + .5f), at[1] + s * (c / 3 + .5f), 0));
        }
    }

    @Test
    public void rightPinUnlocksHalfASecondLater() throws Exception {
        lock(0, null);
        type("1234");
        // At 400 ms the overlay is still up; by 500 ms it is gone.
        idle(400);
        assertEquals(1, overlays().size());
        idle(100);
        assertUnlocked();
    }

    @Test
    public void wrongPinShakesVibratesAndClearsAndCancelStepsBack() throws Exception {
        lock(0, null);
        assertEquals("Cancel", text(R.id.cancel));
        type("1235");
        // A wrong fourth digit leaves all four dots filled, starts the shake animation and
        // vibrates for 300 ms, since lock(0, null) turned vibration on.
        assertTrue(on(R.id.pin_4));
        assertNotNull(root.findViewById(R.id.pin_indicate).getAnimation());
        assertEquals(300, ((ShadowVibrator) shadowOf(app().getSystemService(Vibrator.class))).getMilliseconds());
        idle(400);
        // The dots are empty again 400 ms later.
        assertFalse(on(R.id.pin_1));
        type("12");
        // The button reads "Clear" once digits are typed, and each click removes only the last
        // digit, here from 12 to 1.
        assertEquals("Clear", text(R.id.cancel));
        root.findViewById(R.id.cancel).performClick();
        assertTrue(on(R.id.pin_1));
        assertFalse(on(R.id.pin_2));
        root.findViewById(R.id.cancel).performClick();
        assertEquals("Cancel", text(R.id.cancel));
        assertEquals(0, pager().getCurrentItem());
        // With no digits left, "Cancel" returns to the clock page without unlocking.
        root.findViewById(R.id.cancel).performClick();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(1, overlays().size());
    }

    @Test
    public void sixthWrongPinLocksTheKeysForThirtySeconds() throws Exception {
        lock(0, null);
        // Five wrong PINs, each given 500 ms to clear, still leave the normal prompt; the sixth
        // starts the 30 s lockout, which shows forget and hides fac.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 5; i++) {
                type("0000");
                idle(500);
            }
            assertEquals("Enter passcode", text(R.id.pin_title));
            assertEquals(View.GONE, vis(R.id.forget));
            assertEquals(View.VISIBLE, vis(R.id.fac));
            type("0000");
            assertEquals(View.VISIBLE, vis(R.id.forget));
            assertEquals(View.GONE, vis(R.id.fac));
            idle(1000);
            // After 1 s the title counts down from 30 to 29, and key presses fill no dots.
            assertEquals("29 more seconds", text(R.id.pin_title));
            type("1");
            assertFalse(on(R.id.pin_1));
            idle(27000); // each tick runs ~15 ms late here, so no exact second is asserted
            assertTrue(text(R.id.pin_title).endsWith("more seconds"));
            // 27 s plus 3 s after the 1 s mark takes the lockout past its end, and the second
            // round needs six wrong PINs again.
            idle(3000);
            assertEquals("Enter passcode", text(R.id.pin_title));
            assertEquals(View.GONE, vis(R.id.forget));
            assertEquals(View.VISIBLE, vis(R.id.fac));
        } // second round: the attempts started over
    }

    @Test
    public void randomKeypadShufflesDigitsWithTheirFaces() throws Exception {
        lock(0, PreferenceFactory.KEY_RANDOM_LOCK);
        // Reading the typed digits from PasscodeView's mPassword shows which digit a shuffled key
        // enters; the cancel click below clears it for the next key.
        StringBuilder typed = ((PasscodeView) root.findViewById(R.id.pin_title).getParent()).mPassword;
        boolean[] seen = new boolean[10];
        int moved = 0;
        for (int key = 0; key < 10; key++) {
            View k = root.findViewById(KEYS[key]);
            k.performClick();
            int digit = typed.charAt(0) - '0';
            root.findViewById(R.id.cancel).performClick();
            seen[digit] = true;
            if (digit != key) moved++;
            // button0..button9 are pinned to consecutive ids in public.xml
            assertEquals(R.drawable.button0 + digit, shadowOf(k.getBackground()).getCreatedFromResId());
        }
        // Every digit is entered by exactly one key, so the keys form a shuffle of 0 to 9, and
        // moved counts the keys whose digit differs from their slot.
        assertArrayEquals(new boolean[] {true, true, true, true, true, true, true, true, true, true}, seen);
        assertTrue(moved > 0);
    }

    @Test
    public void rightPatternUnlocksWithoutThePagerTakingTheSwipe() throws Exception {
        lock(1, null);
        draw(0, 1, 2); // a sideways drag: the pager would steal it if not told to keep off
        // The drag is horizontal, yet the pager stays on page 0.
        assertEquals(0, pager().getCurrentItem());
        idle(500);
        assertUnlocked();
    }

    @Test
    public void wrongPatternsTryAgainThenFifthLocksInputForThirtySeconds() throws Exception {
        lock(1, null);
        LockPatternView pv = root.findViewById(R.id.patternView);
        for (int i = 0; i < 4; i++) {
            draw(3, 4, 5);
            idle(0);
            assertEquals("Try again", text(R.id.pin_title));
            // A wrong pattern stays on screen with its three cells and "Try again" for 1 s, then
            // clears and the prompt returns.
            assertEquals(3, pv.getPattern().size());
            idle(1000);
            assertTrue(pv.getPattern().isEmpty());
            assertEquals("Draw your pattern to unlock", text(R.id.pin_title));
        }
        draw(3, 4, 5);
        idle(0);
        // The fifth wrong pattern starts the 30 s lockout, and 2 s later the countdown reads 28.
        assertEquals("Too many attempts, wait 30 seconds", text(R.id.pin_title));
        idle(2000);
        assertEquals("28 more seconds", text(R.id.pin_title));
        draw(0, 1, 2);
        // During the lockout a drawn pattern leaves no cells.
        assertTrue(pv.getPattern().isEmpty());
        // After 2 s plus 29 s the lockout is over, and the right pattern then unlocks within 500
        // ms.
        idle(29000);
        assertEquals("Draw your pattern to unlock", text(R.id.pin_title));
        draw(0, 1, 2);
        idle(500);
        assertUnlocked();
    }

    @Test
    public void hiddenPatternIsNotDrawnAndCancelGoesToTheClock() throws Exception {
        lock(1, PreferenceFactory.KEY_PATTERN_HIDDEN);
        int[] paths = new int[1];
        // The canvas counts drawPath calls, so the test can tell whether the pattern's line is
        // drawn.
        Canvas canvas = new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths[0]++;
            }
        };
        View pv = root.findViewById(R.id.patternView);
        draw(0, 1, 5);
        pv.draw(canvas);
        // While the pattern is hidden, drawing a pattern adds no path.
        assertEquals(0, paths[0]);
        idle(0);
        pv.draw(canvas); // a wrong pattern is shown even when hidden
        // Once idle(0) has run the check, the wrong pattern is drawn once.
        assertEquals(1, paths[0]);
        root.findViewById(R.id.cancel).performClick();
        // Cancel on the pattern page goes to the clock page.
        assertEquals(1, pager().getCurrentItem());
    }
}

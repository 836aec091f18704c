/*
 * Drives the lock's emergency and forget buttons end to end under Robolectric. open clicks a
 * button, checks the LockActivity intent it started and launches that activity by hand. answer
 * returns a result to the activity LockActivity asked for. The tests check when the lock shows
 * again and when it is removed and its service stopped.
 */
package com.beldezo.library;

import static com.beldezo.library.TestSupport.*;
import static com.beldezo.library.lockview.UnlockPagesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;

import com.beldezo.library.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The lock's emergency and forget buttons, through LockActivity. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    /** Clicks the button, checks the LockActivity it asks for, and runs that activity. */
    static Activity open(int button, String start) {
        root.findViewById(button).performClick();
        Intent in = shadowOf(app()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(start, in.getStringExtra("key_start"));
        // Robolectric only records started intents, so the activity is built here from the
        // recorded one.
        Activity a = Robolectric.buildActivity(LockActivity.class, in).create().get();
        idle(0);
        assertFalse(LockerService.started); // locker.hide
        assertEquals(View.GONE, root.getVisibility());
        return a;
    }

    /**
     * Expects the activity to have asked for a result with the given action, returns the result to
     * it, and requires it to finish.
     */
    static void answer(Activity a, String action, int result) {
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(a).receiveResult(asked.intent, result, null);
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void emergencyDialerThenTheLockShowsAgain() throws Exception {
        lock(0, null);
        Activity a = open(R.id.fac, "emergency");
        answer(a, Intent.ACTION_DIAL, Activity.RESULT_OK); // OK from the dialer must not unlock
        assertTrue(LockerService.started); // locker.show
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void forgetRemovesTheLockOnlyAfterAPassedCredentialCheck() throws Exception {
        lock(0, null);
        // Six wrong entries, 500 ms apart, come before the forget checks.
        for (int i = 0; i < 6; i++) {
            type("0000");
            idle(500);
        }
        // With the device marked secure, forget asks for ACTION_CONFIRM_DEVICE_CREDENTIAL.
        shadowOf(app().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        // A cancelled check brings the lock back and keeps it shown.
        answer(open(R.id.forget, "forget"), KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL,
                Activity.RESULT_CANCELED);
        assertTrue(LockerService.started);
        assertEquals(View.VISIBLE, root.getVisibility());
        // Only a passed check removes every overlay and stops the service.
        answer(open(R.id.forget, "forget"), KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL,
                Activity.RESULT_OK);
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

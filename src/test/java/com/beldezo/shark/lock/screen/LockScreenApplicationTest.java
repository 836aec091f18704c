/*
 * Checks that turning the screen off shows the lock only after the lock is enabled, and that each
 * later screen-off puts it back on pager page 1 without adding a second overlay. screenOff acts as
 * the system: it broadcasts ACTION_SCREEN_OFF, calls idle(0), and delivers any service start that
 * was recorded to the LockerService kept in the service field. That field lives across calls, so a
 * repeated start reaches the same running instance.
 */
package com.beldezo.shark.lock.screen;

import static com.beldezo.library.TestSupport.*;
import static com.beldezo.library.preference.PreferenceFactory.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.beldezo.library.lock.LockView;
import com.beldezo.library.service.LockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LockScreenApplicationTest {

    /**
     * The shadow records services started through the application, and screenOff reads them back
     * from here.
     */
    private final ShadowApplication apps = shadowOf(app());
    private ServiceController<LockerService> service;

    /** Turns the screen off and runs the service start it asks for; returns the page the lock shows, -1 none. */
    private int screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        // Null when no service start was recorded since the last read; the service field is then
        // left as it is.
        Intent start = apps.getNextStartedService();
        if (start != null) {
            // as Android does: a running service gets the start command, a stopped one is created anew
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) service.destroy();
                service = Robolectric.buildService(LockerService.class, start).create();
            }
            service.withIntent(start).startCommand(0, 1);
        }
        // Returns -1 when there is no overlay; otherwise returns the current page of the
        // main_swipe pager in the first overlay.
        return overlays().isEmpty() ? -1 : ((ViewPager) overlays().get(0).findViewById(R.id.main_swipe)).getCurrentItem();
    }

    @Test
    public void screenOffPutsTheLockBackOnItsClockPage() throws Exception {
        // A PIN is stored but the lock is still disabled, so screen-off must show nothing.
        prefs().putInt(KEY_LOCK_STYLE, 0).putString(KEY_PIN, "1234").commit();
        assertEquals(-1, screenOff());

        prefs().putBoolean(KEY_LOCK_ENABLED, true).commit();
        assertEquals(1, screenOff());
        ((ViewPager) overlays().get(0).findViewById(R.id.main_swipe)).setCurrentItem(0);
        // The pager was moved to page 0, so this checks that screen-off returns the existing
        // overlay to page 1 instead of stacking another.
        assertEquals(1, screenOff());
        assertEquals(1, overlays().size());

        LockView.getInsntance().unlock(true);
        assertTrue(overlays().isEmpty());
        // After unlock removed the overlay, a fresh lock must appear, again on page 1.
        assertEquals(1, screenOff());
    }
}

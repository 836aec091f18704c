/*
 * Clicks the rows of MainActivity's settings list and checks what each click starts, stores and
 * shows. The tests use the numbers 1 to 9 as row ids. click finds a row under lin_lock, clicks it,
 * and returns the next activity the application recorded as started. switchImage reads which
 * drawable resource the row's img_select currently shows. setUp calls prefs() and takes the
 * PreferenceFactory instance before building a fresh activity for each test. Each test sets the
 * overlay permission through ShadowSettings first, because that permission decides whether rows 1
 * and 4 act or ask for it.
 */
package com.beldezo.shark.lock.screen;

import static com.beldezo.library.TestSupport.overlays;
import static com.beldezo.library.TestSupport.prefs;
import static com.beldezo.library.preference.PreferenceFactory.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldezo.library.SecurityActivity;
import com.beldezo.library.WallpaperActivity;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication apps = shadowOf(app);
    private PreferenceFactory pref;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        prefs();
        pref = PreferenceFactory.getInstance(app);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null when the click started no activity, as for the switch rows.
     */
    private Intent click(int row) {
        a.findViewById(R.id.lin_lock).findViewById(row).performClick();
        return apps.getNextStartedActivity();
    }

    private int switchImage(int row) {
        ImageView sw = a.findViewById(row).findViewById(R.id.img_select);
        // The shadow reports the resource id the drawable was loaded from, which lets the tests
        // compare it with switch_on and switch_off.
        return shadowOf(sw.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachRowDoesWhatItSays() {
        // With the permission granted, row 1 flips the enabled flag and starts or stops
        // LockerService instead of opening the permission screen.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(R.drawable.switch_off, switchImage(1));
        click(1);
        assertTrue(pref.isLockEnabled());
        assertEquals(R.drawable.switch_on, switchImage(1));
        assertEquals(LockerService.class.getName(), apps.getNextStartedService().getComponent().getClassName());
        click(1);
        assertFalse(pref.isLockEnabled());
        assertEquals(R.drawable.switch_off, switchImage(1));
        assertEquals(LockerService.class.getName(), apps.getNextStoppedService().getComponent().getClassName());

        // Rows 2 and 3 open other activities; row 4 instead starts LockerService with a "preview"
        // extra set to true.
        assertEquals(SecurityActivity.class.getName(), click(2).getComponent().getClassName());
        assertEquals(WallpaperActivity.class.getName(), click(3).getComponent().getClassName());
        click(4);
        Intent preview = apps.getNextStartedService();
        assertEquals(LockerService.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("preview", false));
    }

    @Test
    public void withoutOverlayPermissionEnableAndPreviewAskForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        for (int row : new int[]{1, 4}) {
            // Both rows must open the system's manage-overlay-permission screen and start no
            // service.
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, click(row).getAction());
            assertNull(apps.getNextStartedService());
        }
        assertFalse(pref.isLockEnabled());
        assertEquals(R.drawable.switch_off, switchImage(1));
    }

    @Test
    public void switchRowsFlipTheLockSettingsAndTheLockFollows() {
        // Rows 5 to 9 map in order to these keys, and defaults runs parallel to them. For example,
        // row 8 is KEY_EMERGENCY with default false: it first shows switch_off, and after one
        // click it stores true and shows switch_on.
        String[] keys = {KEY_VIBRATE, KEY_STATUS_BAR, KEY_CUSTOM_STATUS, KEY_EMERGENCY, KEY_PATTERN_HIDDEN};
        boolean[] defaults = {true, true, true, false, false};
        SharedPreferences stored = app.getSharedPreferences(PREF_NAME, 0);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(defaults[i] ? R.drawable.switch_on : R.drawable.switch_off, switchImage(5 + i));
            click(5 + i);
            // This reads the stored file directly, with the row's default as fallback, so the
            // check passes only if the click wrote the flipped value.
            assertEquals(!defaults[i], stored.getBoolean(keys[i], defaults[i]));
            assertEquals(defaults[i] ? R.drawable.switch_off : R.drawable.switch_on, switchImage(5 + i));
        }
        // the status bar is off now: the lock started from "enable lock screen" has none
        ShadowSettings.setCanDrawOverlays(true);
        click(1);
        // The recorded start intent is delivered by hand, with flags 0 and start id 1, so the
        // service builds its overlay from the settings changed above.
        Robolectric.buildService(LockerService.class, apps.getNextStartedService()).create().startCommand(0, 1);
        View lock = overlays().get(overlays().size() - 1);
        // An empty not_tray container shows that the lock drew no status bar items.
        assertEquals(0, ((ViewGroup) lock.findViewById(R.id.not_tray)).getChildCount());
    }
}

package com.beldezo.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared by the tests: fresh settings, the lock's overlay windows, the paused main looper. */
public class TestSupport {

    /** The settings of this test's app, after resetting PreferenceFactory's singleton and LockerService.started. */
    public static SharedPreferences.Editor prefs() throws Exception {
        Field f = PreferenceFactory.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        LockerService.started = false;
        return app().getSharedPreferences(PreferenceFactory.PREF_NAME, 0).edit();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The views on the WindowManager (the lock's overlay). */
    public static List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Runs the main looper's work due within ms milliseconds, moving the clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

package com.beldezo.library;

import static com.beldezo.library.TestSupport.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PreferenceFactory pref;
    private WallpaperActivity a;

    @Before
    public void setUp() throws Exception {
        prefs();
        pref = PreferenceFactory.getInstance(app);
    }

    private void start(Intent intent) {
        a = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    /** Clicks the bottom bar's button 0 back, 1 left, 2 right or 3 done; returns the page shown. */
    private int click(int button) {
        ((ViewGroup) a.findViewById(R.id.btn_done).getParent()).getChildAt(button).performClick();
        return ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void doneStoresTheWallpaperTheLockThenShows() throws Exception {
        pref.setBgId(3);
        start(null);
        assertEquals(4, click(2));
        click(3);
        assertEquals(4, pref.getBgId());
        assertEquals("Wallpaper changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        pref.setLockEnabled(true);
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews();
        ImageView bg = views.get(views.size() - 1).findViewById(R.id.lock_background);
        // Picasso loads on its own threads: wait for the full image (the thumbnail is its placeholder)
        int shown = 0;
        for (int i = 0; i < 100 && shown != R.drawable.image_5; i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(bg.getDrawable()).getCreatedFromResId();
        }
        assertEquals(R.drawable.image_5, shown);
    }

    @Test
    public void leftAndRightWrapAroundAndBackStoresNothing() {
        pref.setBgId(7);
        start(new Intent().putExtra("index", 0));
        assertEquals(14, click(1));
        assertEquals(0, click(2));
        click(0);
        assertTrue(a.isFinishing());
        assertEquals(7, pref.getBgId());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void lowMemoryEmptiesPicassoCache() throws Exception {
        start(null);
        Field f = Picasso.class.getDeclaredField("cache");
        f.setAccessible(true);
        Cache cache = (Cache) f.get(Picasso.with(app));
        cache.set("k", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertTrue(cache.size() > 0);
        a.onLowMemory();
        assertEquals(0, cache.size());
    }
}

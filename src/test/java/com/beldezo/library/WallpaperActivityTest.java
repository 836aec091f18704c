/*
 * Robolectric tests drive WallpaperActivity through its bottom bar and the library picker, then
 * check what PreferenceFactory stores and what LockerService's overlay shows as its background.
 * Each test starts from settings reset in setUp, builds the activity with start, and reads the
 * outcome from the pager index, the latest toast, the result code and whether the activity is
 * finishing. Picasso decodes off the main thread, so lockShows polls with real sleeps while it
 * advances the paused looper.
 */
package com.beldezo.library;

import static com.beldezo.library.TestSupport.idle;
import static com.beldezo.library.TestSupport.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;
import com.beldezo.library.utils.LoadBitmapTask;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.ToIntFunction;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PreferenceFactory pref;
    private WallpaperActivity a;

    @Before
    public void setUp() throws Exception {
        // prefs() nulls the PreferenceFactory singleton field first, so getInstance builds a new
        // instance for this test instead of returning the old one.
        prefs();
        pref = PreferenceFactory.getInstance(app);
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be clicked straight away.
        a = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    /** Clicks the bottom bar's button 0 back, 1 left, 2 right, 3 done or 4 library; returns the page shown. */
    private int click(int button) {
        ((ViewGroup) a.findViewById(R.id.btn_done).getParent()).getChildAt(button).performClick();
        // The buttons are found by their position in btn_done's parent, so a change to the bar's
        // child order changes which button each number hits.
        return ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void doneStoresTheWallpaperTheLockThenShows() throws Exception {
        pref.setBgId(3);
        // With no "index" extra the pager opens on the stored id, here 3, and right then moves it
        // to 4.
        start(null);
        assertEquals(4, click(2));
        click(3);
        assertEquals(4, pref.getBgId());
        assertEquals("Wallpaper changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        // The lock is enabled only now, after done has stored id 4; the next assertion shows that
        // id 4 loads drawable image_5.
        pref.setLockEnabled(true);
        // the full image, not the thumbnail that is its placeholder
        assertEquals(R.drawable.image_5, lockShows(d -> shadowOf(d).getCreatedFromResId(), R.drawable.image_5));
    }

    @Test
    public void leftAndRightWrapAroundAndBackStoresNothing() {
        pref.setBgId(7);
        // The "index" extra of 0 wins over the stored id 7 as the first page shown.
        start(new Intent().putExtra("index", 0));
        // Left from page 0 wraps to 14, and right from 14 wraps back to 0, so 14 is the last page.
        assertEquals(14, click(1));
        assertEquals(0, click(2));
        click(0);
        assertTrue(a.isFinishing());
        // Back finishes with RESULT_CANCELED and keeps id 7, even though the pages were moved.
        assertEquals(7, pref.getBgId());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void lowMemoryEmptiesPicassoCache() throws Exception {
        start(null);
        Field f = Picasso.class.getDeclaredField("cache");
        f.setAccessible(true);
        // Picasso's cache is private and is read by reflection; the test relies on
        // Picasso.with(app) being the instance that onLowMemory empties.
        Cache cache = (Cache) f.get(Picasso.with(app));
        // An 8x8 entry makes the size above zero before the call, so a zero afterwards comes from
        // onLowMemory.
        cache.set("k", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertTrue(cache.size() > 0);
        a.onLowMemory();
        assertEquals(0, cache.size());
    }

    /** Opens the wallpaper screen, asks the library for an image and answers with a one-colour PNG. */
    private void pick(int color, int result) {
        start(null);
        click(4);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());
        // Encoding to PNG needs native graphics, which the test that calls pick declares.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI ends in the colour, so each pick registers its own stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // On RESULT_CANCELED the activity stays open; the test checks this after the green pick.
        shadowOf(a).receiveResult(asked, result, new Intent().setData(uri));
    }

    /**
     * Puts the lock up and waits (Picasso loads on its own threads and hands results over after a delay on the
     * looper's clock) till what {@code seen} reads from its background is {@code expected}; returns what it last read.
     */
    private int lockShows(ToIntFunction<Drawable> seen, int expected) throws Exception {
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews();
        // The last view added to the WindowManager is the overlay this service has just put up.
        ImageView bg = views.get(views.size() - 1).findViewById(R.id.lock_background);
        int shown = 0;
        // This allows up to 100 rounds of 50 ms real sleep plus 50 ms of looper time, and it stops
        // early once the expected value is read.
        for (int i = 0; i < 100 && shown != expected; i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            idle(50);
            if (bg.getDrawable() != null) shown = seen.applyAsInt(bg.getDrawable());
        }
        service.destroy();
        return shown;
    }

    private int lockColor(int color) throws Exception {
        // A one-colour bitmap has its colour at pixel (0,0); any drawable that is not a
        // BitmapDrawable reads as 0, so the loop keeps waiting.
        return lockShows(d -> d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0, color);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void libraryPhotoIsTheLockBackgroundTillAWallpaperIsChosen() throws Exception {
        pref.setLockEnabled(true);
        pick(Color.RED, Activity.RESULT_OK);
        // The picked photo is written to the file that LoadBitmapTask.createNewFile names, and
        // that path is stored as bgIdPath.
        assertEquals(LoadBitmapTask.createNewFile(app).getPath(), pref.getBgIdPath());
        assertEquals("Wallpaper changed", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(Color.RED, lockColor(Color.RED));

        pick(Color.BLUE, Activity.RESULT_OK);
        assertEquals(Color.BLUE, lockColor(Color.BLUE));
        // A cancelled pick leaves the activity open and the lock still blue.
        pick(Color.GREEN, Activity.RESULT_CANCELED);
        assertFalse(a.isFinishing());
        assertEquals(Color.BLUE, lockColor(Color.BLUE));

        click(3);
        // Done on a built-in wallpaper clears the stored photo path.
        assertNull(pref.getBgIdPath());
    }
}

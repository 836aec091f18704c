/*
 * Robolectric tests start LockerService with settings written through prefs() and take the
 * MainLockView it adds as the first WindowManager view. They move its pager with fake drags or
 * setCurrentItem, send broadcasts and volume-up key events, and advance the paused main looper
 * with idle to reach the delayed unlock and the timed key window. Graphics run natively, so the
 * blur test can read real pixels. Each test leaves the services it built in the field service, for
 * the assertions about self-stop and for destroy.
 */
package com.beldezo.library.lock;

import static com.beldezo.library.TestSupport.*;
import static com.beldezo.library.preference.PreferenceFactory.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.beldezo.library.R;
import com.beldezo.library.lockview.MainLockView;
import com.beldezo.library.service.LockerService;
import com.beldezo.library.views.BlurringView;
import com.beldezo.library.widget.MyViewPager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lock screen put up by LockerService: showing, preview, swipe unlock, its broadcasts, volume
 * keys, status bar, blur and clock page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// MainLockView's System.currentTimeMillis then follows Robolectric's clock (the 1 s volume-key window)
@Config(instrumentedPackages = "com.beldezo.library.lockview")
public class LockScreenTest {

    /**
     * It holds the most recent lock's service, so the tests can check isStoppedBySelf or destroy
     * it before starting another.
     */
    private ServiceController<LockerService> service;

    private MainLockView lock(int style) throws Exception {
        // prefs() resets only the singleton and the started flag and edits the same file, so
        // values a test committed before calling lock stay in force; the status bar test relies on
        // this. Style -1 is used for a lock with no security, 0 for PIN and 1 for pattern.
        prefs().putBoolean(KEY_LOCK_ENABLED, true).putInt(KEY_LOCK_STYLE, style).commit();
        service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        // Index 0 is the lock only while it is the sole overlay, so a test that builds a second
        // lock destroys the first service beforehand.
        return (MainLockView) overlays().get(0);
    }

    private static MyViewPager pager(View v) {
        return v.findViewById(R.id.main_swipe);
    }

    private static int icon(View v, int id) {
        // Robolectric's shadow records the resource a drawable was made from, which lets the tests
        // compare icons by resource id.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void send(Intent intent) {
        app().sendBroadcast(intent);
        // idle(0) runs the receivers that the broadcast posted to the paused main looper, so their
        // effects are visible at the next assertion.
        idle(0);
    }

    private static void battery(int level, int scale, int status) {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private static void keys(View v, int n) {
        // Only ACTION_DOWN events are sent, one per press.
        for (int i = 0; i < n; i++) v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    }

    @Test
    public void lockShowsWallpaperStatusBarAndClockPage() throws Exception {
        MainLockView v = lock(1);
        assertEquals(1, overlays().size());
        assertNotNull(((ImageView) v.findViewById(R.id.lock_background)).getDrawable());
        assertNotNull(((ViewGroup) v.findViewById(R.id.not_tray)).findViewById(R.id.txt_battery));
        // There are three pages, and the lock opens on page 1, the clock, between the two unlock
        // pages.
        assertEquals(3, pager(v).getAdapter().getCount());
        assertEquals(1, pager(v).getCurrentItem());
        assertTrue(LockerService.started);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void previewShowsDisabledLockAndDisabledLockStops() throws Exception {
        // Committing no values leaves the lock disabled, so a normal start stops the service at
        // once and adds no overlay.
        prefs().commit();
        service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(overlays().isEmpty());

        // The "preview" extra shows the lock even while it is disabled; it runs without a
        // foreground notification and without stopping itself.
        service = Robolectric.buildService(LockerService.class, new Intent().putExtra("preview", true))
                .create().startCommand(0, 1);
        assertEquals(1, overlays().size());
        assertTrue(LockerService.started);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void swipeUnlocksHalfASecondLater() throws Exception {
        MyViewPager pager = pager(lock(-1));
        pager.beginFakeDrag();
        // Dragging by 80% of the width settles on page 0, which without security is an unlock
        // page.
        pager.fakeDragBy(pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        // At 450 ms the page has changed but the overlay remains; by 550 ms it is gone, so the
        // unlock fires between the two.
        idle(450);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, overlays().size());
        idle(100);
        assertTrue(overlays().isEmpty());
        assertFalse(LockerService.started);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void unlockPagesAreBothSidesWithoutSecurityAndLeftOnlyWithPin() throws Exception {
        // Without security, page 2 unlocks as well.
        pager(lock(-1)).setCurrentItem(2);
        idle(600);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        MyViewPager pager = pager(lock(0));
        pager.setCurrentItem(2);
        idle(600);
        // With a PIN, page 2 springs back to the clock, while page 0 holds the PIN page and does
        // not unlock.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle(600);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, overlays().size());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void broadcastsHideShowAndResetTheLock() throws Exception {
        MainLockView v = lock(0);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app().getPackageManager()).installPackage(other);
        // A locker.hide sent from another installed package's context must leave the lock visible;
        // only the one sent from this app hides it.
        app().createPackageContext(other.packageName, 0).sendBroadcast(new Intent("locker.hide"));
        idle(0);
        assertEquals(View.VISIBLE, v.getVisibility());
        send(new Intent("locker.hide"));
        // Hiding sets the view to GONE and clears LockerService.started, and locker.show restores
        // both.
        assertEquals(View.GONE, v.getVisibility());
        assertFalse(LockerService.started);
        send(new Intent("locker.show"));
        assertEquals(View.VISIBLE, v.getVisibility());
        assertTrue(LockerService.started);
        pager(v).setCurrentItem(0);
        // locker.poweroff brings the pager back from page 0 to the clock page.
        send(new Intent("locker.poweroff"));
        assertEquals(1, pager(v).getCurrentItem());
    }

    @Test
    public void twoVolumeKeysWithinOneSecondUnlockWhenEmergencyIsOn() throws Exception {
        MainLockView v = lock(-1);
        keys(v, 2);
        // With emergency off, two quick presses leave the lock up.
        assertEquals(1, overlays().size());

        // This is written straight to the file while the lock is up, without prefs(), and the test
        // expects the lock to see it.
        app().getSharedPreferences(PREF_NAME, 0).edit().putBoolean(KEY_EMERGENCY, true).commit();
        keys(v, 1);
        // The presses are 1001 ms apart, outside the 1 s window, so the lock stays up; the next
        // pair is 999 ms apart and unlocks.
        idle(1001);
        keys(v, 1);
        assertEquals(1, overlays().size());
        idle(999);
        keys(v, 1);
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void statusBarShowsBatteryAndSignal() throws Exception {
        MainLockView v = lock(-1);
        // Level 30 of scale 200 gives 30*100/200 = 15%, which falls in the lowest band (25 and
        // under), so the icon is battery1.
        battery(30, 200, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("15%", ((TextView) v.findViewById(R.id.txt_battery)).getText().toString());
        assertEquals(R.drawable.battery1, icon(v, R.id.icon_battery));
        battery(30, 200, BatteryManager.BATTERY_STATUS_CHARGING);
        // The charging status picks the charging icon at the same 15%.
        assertEquals(R.drawable.battery_charging, icon(v, R.id.icon_battery));

        // A strength of 50 with a second argument of 0 gives signal_3; a second argument of 1
        // shows "No service" and hides the icon.
        v.onSignalStrenghtChange(50, 0);
        assertEquals(R.drawable.signal_3, icon(v, R.id.icon_network));
        v.onSignalStrenghtChange(50, 1);
        assertEquals("No service", ((TextView) v.findViewById(R.id.network_title)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.icon_network).getVisibility());
    }

    @Test
    public void batteryAndSignalIconThresholds() throws Exception {
        MainLockView v = lock(-1);
        // With scale 100 the bands are: up to 25 battery1, 26 to 50 battery2, 51 to 75 battery3,
        // 76 and up battery4.
        int[] battery = {25, 26, 50, 51, 75, 76};
        int[] batteryIcons = {R.drawable.battery1, R.drawable.battery2, R.drawable.battery2,
                R.drawable.battery3, R.drawable.battery3, R.drawable.battery4};
        for (int i = 0; i < battery.length; i++) {
            battery(battery[i], 100, 0);
            assertEquals("battery " + battery[i], batteryIcons[i], icon(v, R.id.icon_battery));
        }
        // The signal bands are: below 20 signal_1, 20 to 39 signal_2, 40 to 59 signal_3, 60 to 79
        // signal_4, 80 and up signal_5.
        int[] signal = {19, 20, 39, 40, 59, 60, 79, 80};
        int[] signalIcons = {R.drawable.signal_1, R.drawable.signal_2, R.drawable.signal_2, R.drawable.signal_3,
                R.drawable.signal_3, R.drawable.signal_4, R.drawable.signal_4, R.drawable.signal_5};
        for (int i = 0; i < signal.length; i++) {
            v.onSignalStrenghtChange(signal[i], 0);
            assertEquals("signal " + signal[i], signalIcons[i], icon(v, R.id.icon_network));
        }
    }

    @Test
    public void plainStatusBarWithoutCustomStatusAndNoneWhenOff() throws Exception {
        prefs().putBoolean(KEY_CUSTOM_STATUS, false).commit();
        ViewGroup tray = lock(-1).findViewById(R.id.not_tray);
        // Without the custom status bar the tray holds one plain child at half alpha and no
        // battery text.
        assertEquals(1, tray.getChildCount());
        assertEquals(0.5f, tray.getChildAt(0).getAlpha(), 0);
        assertNull(tray.findViewById(R.id.txt_battery));
        // Destroying the service first means the second lock's view is the one that
        // overlays().get(0) returns.
        service.destroy();

        prefs().putBoolean(KEY_STATUS_BAR, false).commit();
        tray = lock(-1).findViewById(R.id.not_tray);
        // With the status bar setting off, the tray is empty.
        assertEquals(0, tray.getChildCount());
    }

    @Test
    public void blurFadesInWithTheSwipeAndReallyBlurs() throws Exception {
        MainLockView v = lock(-1);
        // Picasso loads the wallpaper on its own threads; the blur starts from its callback
        for (int i = 0; i < 200 && icon(v, R.id.lock_background) != R.drawable.image_1; i++) {
            Thread.sleep(10);
            idle(0);
        }
        View blur = v.findViewById(R.id.blurring_view);
        // The blur stays transparent until the user drags.
        assertEquals(0, blur.getAlpha(), 0);
        MyViewPager pager = pager(v);
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() / 4f);
        // The blur's alpha follows the drag: a quarter of the width gives 0.25, and half gives
        // 0.5.
        assertEquals(0.25f, blur.getAlpha(), 0.01f);
        pager.fakeDragBy(pager.getWidth() / 4f);
        assertEquals(0.5f, blur.getAlpha(), 0.01f);
        Bitmap bitmap = Bitmap.createBitmap(blur.getWidth(), blur.getHeight(), Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(bitmap));
        // A nonzero pixel shows that the blur view draws real content rather than leaving the
        // bitmap empty.
        assertNotEquals(0, bitmap.getPixel(10, 10));

        FrameLayout view = new FrameLayout(app());
        view.setBackgroundColor(Color.WHITE);
        View black = new View(app());
        black.setBackgroundColor(Color.BLACK);
        // The scene is a white 160x160 square whose left half, 80 pixels wide, is black, so the
        // edge lies at x 80.
        view.addView(black, 80, 160);
        int spec = View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 160, 160);
        BlurringView blurring = new BlurringView(app());
        blurring.setBlurredView(view);
        blurring.layout(0, 0, 160, 160);
        blurring.draw(new Canvas(bitmap));
        // unblurred: 0 (black) and 255 (white) away from the edge at x 80
        int dark = Color.red(bitmap.getPixel(48, 80)), light = Color.red(bitmap.getPixel(112, 80));
        // Both sample points are 32 pixels from the edge; blurred, their red channels must lie
        // strictly between 32 and 224, with the left one darker.
        assertTrue(dark + " " + light, 32 < dark && dark < light && light < 224);
    }

    @Test
    public void clockPageShowsTimeWifiVolumeAndMusic() throws Exception {
        // The default time zone is JVM-wide, so it is saved here and restored in finally for the
        // tests that follow.
        TimeZone zone = TimeZone.getDefault();
        try {
            MainLockView v = lock(-1);
            TextView clock = v.findViewById(R.id.clock);
            String time = clock.getText().toString();
            assertEquals(new SimpleDateFormat("EEEE, MMMM d").format(new Date()),
                    ((TextView) v.findViewById(R.id.date)).getText().toString());
            // The zone moves forward an hour, but the clock text stays the same until a TIME_TICK
            // broadcast arrives.
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 3600000, "+1h"));
            assertEquals(time, clock.getText().toString());
            send(new Intent(Intent.ACTION_TIME_TICK));
            // After the tick the clock shows the shifted time in h:mm form.
            assertEquals(new SimpleDateFormat("h:mm").format(new Date()), clock.getText().toString());
            assertNotEquals(time, clock.getText().toString());

            WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
            CompoundButton toggle = v.findViewById(R.id.ckb_layout_slideup_wifi);
            assertEquals(wifi.isWifiEnabled(), toggle.isChecked());
            // Wifi starts enabled here, and one click on the toggle turns it off while the box
            // keeps matching.
            toggle.performClick();
            assertEquals(wifi.isWifiEnabled(), toggle.isChecked());
            assertFalse(wifi.isWifiEnabled());

            AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
            // A volume key makes the seek bar show the music stream's volume, here 7.
            keys(v, 1);
            assertEquals(7, ((SeekBar) v.findViewById(R.id.skb_layout_slideup_volumn)).getProgress());

            View music = v.findViewById(R.id.rll_layout_slideup__music);
            // The music row stays hidden until music is active, and a hide then show cycle picks
            // up the change.
            assertEquals(View.GONE, music.getVisibility());
            shadowOf(audio).setIsMusicActive(true);
            send(new Intent("locker.hide"));
            send(new Intent("locker.show"));
            assertEquals(View.VISIBLE, music.getVisibility());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

/*
 * Builds the lock's settings screen in code. Each row is inflated from a layout, tagged with a ROW
 * id and given this activity as its click listener. A click either flips a boolean in
 * PreferenceFactory, starts or stops LockerService, or opens another activity; showSwitches then
 * redraws every switch from the stored values. Enabling and previewing the lock both first go
 * through canDrawOverlays.
 */
package com.beldezo.shark.lock.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldezo.library.BaseActivity;
import com.beldezo.library.SecurityActivity;
import com.beldezo.library.WallpaperActivity;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;

/**
 * The launcher: a settings list to enable the lock, open the security and wallpaper settings,
 * preview the lock and switch the lock's own settings on and off.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values also serve as view ids: addRow sets them with setId, and showSwitch and onClick
     * find rows by them.
     */
    private static final int ROW_ENABLE = 1;
    private static final int ROW_SECURITY = 2;
    private static final int ROW_WALLPAPER = 3;
    private static final int ROW_PREVIEW = 4;
    private static final int ROW_VIBRATE = 5;
    private static final int ROW_STATUS_BAR = 6;
    private static final int ROW_CUSTOM_STATUS = 7;
    private static final int ROW_QUICK_UNLOCK = 8;
    private static final int ROW_PATTERN_HIDDEN = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout list = (LinearLayout) findViewById(R.id.lin_lock);
        // layout_setting_item2 rows are the ones showSwitches later reads for an img_select
        // switch, so a toggle row must use that layout. The item3 rows open other screens.
        addRow(list, R.layout.layout_setting_item2, ROW_ENABLE, R.string.enable_lockscreen_title);
        addRow(list, R.layout.layout_setting_item3, ROW_SECURITY, R.string.security_lock_title);
        addRow(list, R.layout.layout_setting_item3, ROW_WALLPAPER, R.string.wallpaper);
        addRow(list, R.layout.layout_setting_item3, ROW_PREVIEW, R.string.preview);
        addRow(list, R.layout.layout_setting_item2, ROW_VIBRATE, R.string.vibrater);
        addRow(list, R.layout.layout_setting_item2, ROW_STATUS_BAR, R.string.show_status_bar);
        addRow(list, R.layout.layout_setting_item2, ROW_CUSTOM_STATUS, R.string.show_custom_status);
        addRow(list, R.layout.layout_setting_item2, ROW_QUICK_UNLOCK, R.string.quick_unlock);
        addRow(list, R.layout.layout_setting_item2, ROW_PATTERN_HIDDEN, R.string.hidden_pattern);
        showSwitches();
    }

    private void addRow(LinearLayout list, int layout, int id, int title) {
        // The row is inflated with the list as parent for its layout params, but it is added only
        // by addView below.
        View row = getLayoutInflater().inflate(layout, list, false);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        View check = row.findViewById(R.id.image_check);
        // Not every row layout has the check mark, so a missing one is skipped.
        if (check != null) {
            check.setVisibility(View.GONE);
        }
        row.setId(id);
        row.setOnClickListener(this);
        list.addView(row);
    }

    private void showSwitches() {
        PreferenceFactory pref = PreferenceFactory.getInstance(this);
        showSwitch(ROW_ENABLE, pref.isLockEnabled());
        showSwitch(ROW_VIBRATE, pref.isVibrate());
        showSwitch(ROW_STATUS_BAR, pref.isStatusBarVisible());
        showSwitch(ROW_CUSTOM_STATUS, pref.isCustomStatus());
        showSwitch(ROW_QUICK_UNLOCK, pref.isEmergencyEnabled());
        showSwitch(ROW_PATTERN_HIDDEN, pref.isPatternHidden());
    }

    /**
     * Throws if the row has no img_select, so call it only for switch rows.
     */
    private void showSwitch(int row, boolean on) {
        ((ImageView) findViewById(row).findViewById(R.id.img_select))
                .setImageResource(on ? R.drawable.switch_on : R.drawable.switch_off);
    }

    @Override
    public void onClick(View v) {
        PreferenceFactory pref = PreferenceFactory.getInstance(this);
        Intent service = new Intent(this, LockerService.class);
        switch (v.getId()) {
            case ROW_ENABLE:
                // The new value is worked out first. When turning the lock on without overlay
                // permission, the method returns before storing anything, so the switch stays off
                // while the permission page opens. Turning the lock off needs no permission.
                boolean enabled = !pref.isLockEnabled();
                if (enabled && !canDrawOverlays()) {
                    return;
                }
                pref.setLockEnabled(enabled);
                if (enabled) {
                    startService(service);
                } else {
                    stopService(service);
                }
                break;
            case ROW_SECURITY:
                startActivity(new Intent(this, SecurityActivity.class));
                break;
            case ROW_WALLPAPER:
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
            case ROW_PREVIEW:
                if (canDrawOverlays()) {
                    // Starts the service with the extra preview set to true, but only when
                    // overlays are allowed.
                    startService(service.putExtra("preview", true));
                }
                break;
            case ROW_VIBRATE:
                pref.setVibrate(!pref.isVibrate());
                break;
            case ROW_STATUS_BAR:
                pref.setStatusBarVisible(!pref.isStatusBarVisible());
                break;
            case ROW_CUSTOM_STATUS:
                pref.setCustomStatus(!pref.isCustomStatus());
                break;
            case ROW_QUICK_UNLOCK:
                // The quick unlock row reads and writes the emergency key.
                pref.setEmergencyEnabled(!pref.isEmergencyEnabled());
                break;
            case ROW_PATTERN_HIDDEN:
                pref.setPatternHidden(!pref.isPatternHidden());
                break;
            default:
                break;
        }
        // Every click redraws all the switches, even for rows that only open another screen.
        showSwitches();
    }

    /**
     * On Android 6+ without the overlay permission, opens its settings page instead and returns
     * false.
     */
    private boolean canDrawOverlays() {
        // Below API 23 the permission comes with the install, and Settings.canDrawOverlays exists
        // only from API 23 on.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
            return true;
        }
        // The package: URI opens the permission page for this app. After granting, the user must
        // tap the row again.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
        return false;
    }
}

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
 * The launcher: a settings list to enable the lock, open the security and wallpaper settings and
 * preview the lock.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int ROW_ENABLE = 1;
    private static final int ROW_SECURITY = 2;
    private static final int ROW_WALLPAPER = 3;
    private static final int ROW_PREVIEW = 4;

    private ImageView enableSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout list = (LinearLayout) findViewById(R.id.lin_lock);
        enableSwitch = (ImageView) addRow(list, R.layout.layout_setting_item2, ROW_ENABLE,
                R.string.enable_lockscreen_title).findViewById(R.id.img_select);
        addRow(list, R.layout.layout_setting_item3, ROW_SECURITY, R.string.security_lock_title);
        addRow(list, R.layout.layout_setting_item3, ROW_WALLPAPER, R.string.wallpaper);
        addRow(list, R.layout.layout_setting_item3, ROW_PREVIEW, R.string.preview);
        showSwitch();
    }

    private View addRow(LinearLayout list, int layout, int id, int title) {
        View row = getLayoutInflater().inflate(layout, list, false);
        ((TextView) row.findViewById(R.id.title)).setText(title);
        View check = row.findViewById(R.id.image_check);
        if (check != null) {
            check.setVisibility(View.GONE);
        }
        row.setId(id);
        row.setOnClickListener(this);
        list.addView(row);
        return row;
    }

    private void showSwitch() {
        enableSwitch.setImageResource(PreferenceFactory.getInstance(this).isLockEnabled()
                ? R.drawable.switch_on : R.drawable.switch_off);
    }

    @Override
    public void onClick(View v) {
        PreferenceFactory pref = PreferenceFactory.getInstance(this);
        Intent service = new Intent(this, LockerService.class);
        switch (v.getId()) {
            case ROW_ENABLE:
                boolean enabled = !pref.isLockEnabled();
                if (enabled && !canDrawOverlays()) {
                    return;
                }
                pref.setLockEnabled(enabled);
                showSwitch();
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
                    startService(service.putExtra("preview", true));
                }
                break;
            default:
                break;
        }
    }

    /**
     * On Android 6+ without the overlay permission, opens its settings page instead and returns
     * false.
     */
    private boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
            return true;
        }
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
        return false;
    }
}

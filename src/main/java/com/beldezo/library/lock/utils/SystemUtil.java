/*
 * Reads three device states as booleans: Bluetooth on, auto-rotation on, and a ringer outside
 * normal mode.
 */
package com.beldezo.library.lock.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * The device states the lock screen's status bar shows as icons.
 */
public class SystemUtil {

    public static boolean getBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter and reports false.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isAutoOrientaitonEnable(Context context) {
        // A missing setting reads as 0, which counts as rotation off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isSilentEnable(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Both vibrate and silent ringer modes count as silent; only normal mode returns false.
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }
}

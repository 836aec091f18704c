package com.beldezo.library.lock.utils;

import android.content.Context;
import android.os.Vibrator;

public class DeviceUtil {

    /**
     * A long buzz, for a wrong PIN.
     */
    public static void runVibrate(Context context) {
        vibrate(context, 300);
    }

    /**
     * A short tick, for each digit entered.
     */
    public static void runVibrateDot(Context context) {
        vibrate(context, 30);
    }

    private static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}

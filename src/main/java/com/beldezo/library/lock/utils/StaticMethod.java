/*
 * Holds the device's API level, read once for version checks elsewhere, and a test for navigation
 * keys drawn on the screen.
 */
package com.beldezo.library.lock.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class StaticMethod {

    public static final int API = Build.VERSION.SDK_INT;

    /**
     * @return true when the device draws its navigation keys on the screen
     */
    @SuppressLint("NewApi")
    public static boolean hasSoftKeys(Context context, WindowManager windowManager) {
        // From API 17 the real display size is compared with the size apps get, which an on-screen
        // bar makes smaller. For example, a real height of 1920 against 1794 shown differs by 126,
        // so the result is true.
        if (API >= 17) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics real = new DisplayMetrics();
            display.getRealMetrics(real);
            DisplayMetrics shown = new DisplayMetrics();
            display.getMetrics(shown);
            return real.widthPixels - shown.widthPixels > 0
                    || real.heightPixels - shown.heightPixels > 0;
        }
        // Below API 17, having neither a hardware menu key nor a back key is taken to mean the
        // keys are on screen.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }
}

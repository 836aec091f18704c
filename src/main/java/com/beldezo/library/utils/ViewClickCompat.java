/*
 * Two static view helpers. One installs a touch listener that consumes nothing and then sets the
 * click listener. The other chooses a dialog theme by SDK level and wraps the given context in it.
 */
package com.beldezo.library.utils;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

public class ViewClickCompat {
    public static void setOnClickListener(View view, View.OnClickListener callback) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so normal click handling still
                // fires the callback.
                return false;
            }
        });
        view.setOnClickListener(callback);
    }

    public static ContextThemeWrapper getDialogTheme(Context activity) {
        ContextThemeWrapper ctw = null;
        int build = Build.VERSION.SDK_INT;
        // The checks are strict, so SDK 23 fails >23 and gets the Material light dialog. SDK 14
        // fails >14 and gets Holo_Dialog, and SDK 11 gets Theme_Dialog.
        if (build > 23)
            ctw = new ContextThemeWrapper(activity, android.R.style.ThemeOverlay_Material_Dialog);
        else if (build > 21)
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog);
        else if (build > 14) {
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog);
        } else if (build > 11) {
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Dialog);
        } else
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Dialog);

        return ctw;
    }
}

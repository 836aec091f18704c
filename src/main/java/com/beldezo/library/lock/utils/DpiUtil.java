/*
 * Converts density-independent pixels to pixels with the display's density; for example, 10 dip is
 * 20 px at density 2.0.
 */
package com.beldezo.library.lock.utils;

import android.content.Context;
import android.util.TypedValue;

public class DpiUtil {

    public static float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}

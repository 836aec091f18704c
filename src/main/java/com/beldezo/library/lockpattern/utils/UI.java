/*
 * Gives a floating dialog window on a large or xlarge screen the pattern view's dimension as its
 * width and lets its height wrap the content. Other windows and screen sizes are left as they are.
 */
package com.beldezo.library.lockpattern.utils;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.Window;

import com.beldezo.library.R;

public class UI {

    /**
     * On large and xlarge screens a floating (dialog) window gets a fixed width.
     */
    public static void adjustDialogSizeForLargeScreens(Window window) {
        if (!window.isFloating()) {
            return;
        }
        // The mask keeps only the size bits of screenLayout and drops the other flags packed into
        // it.
        int size = window.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size == Configuration.SCREENLAYOUT_SIZE_LARGE
                || size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            int width = window.getContext().getResources().getDimensionPixelSize(
                    R.dimen.lp_lockpatternview_size);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

package com.beldezo.library.animations;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.beldezo.library.R;

public class MyAnim {

    /**
     * A short zoom of the view, for the PIN indicator just filled.
     */
    public static void animZoom(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in));
    }
}

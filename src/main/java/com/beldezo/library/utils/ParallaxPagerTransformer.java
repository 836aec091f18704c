package com.beldezo.library.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves one child of each page against the swipe, so it seems to lie deeper than the page.
 */
public class ParallaxPagerTransformer implements ViewPager.PageTransformer {

    private static final float SPEED = 0.5f;
    private final int viewId;

    public ParallaxPagerTransformer(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        View parallaxView = page.findViewById(viewId);
        if (parallaxView != null && position > -1 && position < 1) {
            parallaxView.setTranslationX(-position * page.getWidth() * SPEED);
        }
    }
}

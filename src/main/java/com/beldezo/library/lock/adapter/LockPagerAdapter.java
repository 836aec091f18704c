/*
 * Serves a fixed array of prebuilt views to a ViewPager, one per page. Each view is added to the
 * container when the pager creates the page and removed when it drops it. The view itself is the
 * page's key object.
 */
package com.beldezo.library.lock.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of the lock screen pager, one given view each.
 */
public class LockPagerAdapter extends PagerAdapter {

    private final View[] views;

    public LockPagerAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

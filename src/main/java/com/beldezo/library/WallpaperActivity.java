/*
 * Lets the user choose the lock background, either by paging through the bundled wallpapers or by
 * copying an image picked from another app into a local file. onCreate builds a pager whose
 * starting page is the saved background index, unless an "index" extra in the intent replaces it.
 * The left and right buttons wrap around at both ends. onDone stores the current page index, and
 * onActivityResult copies the picked image and stores its file path. Both then go through
 * onChanged, which shows a toast, returns RESULT_OK and closes with the exit animation.
 */
package com.beldezo.library;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.utils.LoadBitmapTask;
import com.beldezo.library.utils.ParallaxPagerTransformer;
import com.beldezo.library.utils.WallpaperUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The wallpaper chooser: the ready wallpapers in a pager, or a photo from the library.
 */
@SuppressLint("NewApi")
public class WallpaperActivity extends BaseActivity {

    /**
     * Request code for the image picker; onActivityResult ignores any result that carries another
     * code.
     */
    private static final int REQUEST_LIBRARY = 1;

    private CircularPagerAdapter adapter;
    private ViewPager mPager;

    protected String getAdId() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_bottom_in, android.R.anim.fade_out);

        setContentView(R.layout.activity_wallpaper);

        mPager = (ViewPager) findViewById(R.id.pager);
        // A negative stored index is clamped to the first page. An "index" extra then replaces the
        // stored value, and it is not range-checked here.
        int pos = PreferenceFactory.getInstance(this).getBgId();
        if (pos < 0) pos = 0;
        if (getIntent().hasExtra("index")) {
            pos = getIntent().getIntExtra("index", 0);
        }
        adapter = new CircularPagerAdapter(this);

        // The transformer gets the id of the image inside each page, so the parallax shift is
        // applied to that child.
        mPager.setPageTransformer(false, new ParallaxPagerTransformer(R.id.image));
        // Keeps four pages on each side alive, so paging back to a nearby wallpaper does not
        // inflate and load it again.
        mPager.setOffscreenPageLimit(4);
        mPager.setAdapter(adapter);
        // Set after the adapter is attached, so the position is resolved against the adapter's
        // page count.
        mPager.setCurrentItem(pos);
    }

    /**
     * Steps back one page and wraps around: with 10 wallpapers, page 0 goes to page 9.
     */
    public void onLeft(View v) {
        if (adapter != null && mPager != null) {
            int item = mPager.getCurrentItem();
            item--;
            if (item < 0) item = adapter.getCount() - 1;
            mPager.setCurrentItem(item);
        }
    }

    /**
     * Steps forward one page and wraps around: with 10 wallpapers, page 9 goes to page 0.
     */
    public void onRight(View v) {
        if (adapter != null && mPager != null) {
            int item = mPager.getCurrentItem();
            item++;
            if (item > adapter.getCount() - 1) item = 0;
            mPager.setCurrentItem(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the enter animation from onCreate, after the back press has been
        // handled.
        overridePendingTransition(android.R.anim.fade_in, R.anim.start_bottom_out);
    }

    public void onBack(View v) {
        onBackPressed();
    }

    /**
     * Creates one freshly inflated page per wallpaper. Each page shows the full image, with its
     * thumbnail as the placeholder while it loads.
     */
    private static class CircularPagerAdapter extends PagerAdapter {

        private WallpaperActivity activity;
        private LayoutInflater inflater;

        public CircularPagerAdapter(WallpaperActivity activity) {
            this.activity = activity;
            this.inflater = this.activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The page count comes from the thumbnail array, but instantiateItem also indexes
            // WallpaperUtils.images, so that array needs at least as many entries.
            return WallpaperUtils.images_thumbs.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.layout_wallpaper_item, container, false);
            ImageView im = (ImageView) view.findViewById(R.id.image);
            // NO_CACHE and NO_STORE keep these full-size bitmaps out of Picasso's memory cache,
            // even though up to nine pages (the current one plus four on each side) are loaded at
            // once.
            Picasso.with(activity.getApplicationContext())
                    .load(WallpaperUtils.images[position])
                    .placeholder(WallpaperUtils.images_thumbs[position])
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(im);
            // The page view itself is returned as the key object, which isViewFromObject compares
            // by identity.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onLowMemory() {
        // Empties Picasso's cache and then requests a garbage collection before the normal
        // low-memory handling runs.
        PicassoTools.clearCache(Picasso.with(getApplicationContext()));
        System.gc();
        super.onLowMemory();
    }

    public void onDone(View v) {
        int position = mPager.getCurrentItem();
        // Stores the page only if it indexes the images array; otherwise the activity stays open
        // and nothing changes.
        if (position < 0 || position >= WallpaperUtils.images.length) return;
        PreferenceFactory.getInstance(this).setBgId(position);
        onChanged();
    }

    /**
     * Asks Android for an image to put behind the lock instead of a ready wallpaper.
     */
    public void onLibrary(View v) {
        // Any app that can supply an image may answer; the picked item comes back to
        // onActivityResult under REQUEST_LIBRARY.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_LIBRARY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results that carry no content Uri.
        if (requestCode != REQUEST_LIBRARY || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        File photo = LoadBitmapTask.createNewFile(this);
        // try-with-resources closes both streams, whether the copy finishes or fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks and stops once read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            // On a read or write failure, the stored background is left as it was and the activity
            // stays open.
            return;
        }
        // Picasso caches the lock's background by path: a later photo takes the same one
        Picasso.with(getApplicationContext()).invalidate(photo);
        // The stored value is now a file path rather than a wallpaper index.
        PreferenceFactory.getInstance(this).setBgIdPath(photo.getPath());
        onChanged();
    }

    /**
     * Shared ending for both ways of choosing: RESULT_OK tells the caller the background changed,
     * and the exit animation is set right after finish.
     */
    private void onChanged() {
        Toast.makeText(this, R.string.change_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.start_bottom_out);
    }
}

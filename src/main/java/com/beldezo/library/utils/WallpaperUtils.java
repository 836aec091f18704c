/*
 * Lists the 15 bundled wallpaper drawables and their 15 thumbnails as parallel arrays. The
 * thumbnail at index i stands for the full image at the same index.
 */
package com.beldezo.library.utils;

import com.beldezo.library.R;

/**
 * The ready wallpapers and their thumbnails, in the same order.
 */
public class WallpaperUtils {

    public static final int[] images = {
            R.drawable.image_1, R.drawable.image_2, R.drawable.image_3,
            R.drawable.image_4, R.drawable.image_5, R.drawable.image_6,
            R.drawable.image_7, R.drawable.image_8, R.drawable.image_9,
            R.drawable.image_10, R.drawable.image_11, R.drawable.image_12,
            R.drawable.image_13, R.drawable.image_14, R.drawable.image_15
    };

    /**
     * Any image added or moved must be matched at the same position here, or a thumbnail leads to
     * a different image.
     */
    public static final int[] images_thumbs = {
            R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3,
            R.drawable.thumb_4, R.drawable.thumb_5, R.drawable.thumb_6,
            R.drawable.thumb_7, R.drawable.thumb_8, R.drawable.thumb_9,
            R.drawable.thumb_10, R.drawable.thumb_11, R.drawable.thumb_12,
            R.drawable.thumb_13, R.drawable.thumb_14, R.drawable.thumb_15
    };
}

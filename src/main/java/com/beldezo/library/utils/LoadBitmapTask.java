package com.beldezo.library.utils;

import android.content.Context;
import android.os.Environment;

import com.beldezo.library.R;
import com.beldezo.library.preference.PreferenceFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class LoadBitmapTask {

    public static File createNewFile(Context context) {
        File file = new File(context.getFilesDir(), "IMG_PHOTO.jpg");

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = new File(context.getExternalFilesDir(null), "IMG_PHOTO.jpg");
        }
        return file;
    }


    public static void loadCache(final Context context, final int bgId) {
        int bg_resource_id = WallpaperUtils.images[bgId];
        Picasso.with(context.getApplicationContext())
                .load(bg_resource_id)
                .noPlaceholder()
                .fetch();
    }

    public static void loadCache(final Context context, final String bgPath) {
        if (bgPath != null) {
            File bg = new File(bgPath);
            if (bg.exists()) {
                Picasso.with(context.getApplicationContext())
                        .load(bg)
                        .noPlaceholder().fetch();
            }
        }
    }


    /**
     * Same as loadImageWithPlaceHolder but without a placeholder; fetches the image into the cache
     *
     * @param context
     * @return true if the chosen image is from gallery(sdcard) , false if it's one of the ready images
     */
    public static boolean loadCache(final Context context, final PreferenceFactory appPreference) {
        boolean imageSetFromGallery = false;
        int imageID = R.drawable.image_1;


        String bgPath = appPreference.getBgIdPath();

        RequestCreator requestCreator = null;

        Picasso picasso = Picasso.with(context);

        if (bgPath != null) {
            File bg = new File(bgPath);
            if (bg.exists()) {
                requestCreator = picasso.load(bg).noPlaceholder();
                imageSetFromGallery = true;
            }
        }

        if (!imageSetFromGallery) {
            int currentValue = appPreference.getBgId();
            imageID = WallpaperUtils.images[currentValue];
            requestCreator = picasso.load(imageID).noPlaceholder();
        }

        requestCreator.fetch();
        return imageSetFromGallery;

    }

    /**
     * Creating a requestCreator object with the relevant path or id and placeholder and return it
     *
     * @param context
     * @return the request for the chosen gallery image, or for the chosen ready image with its thumbnail as placeholder
     */
    public static RequestCreator loadImageWithPlaceHolder(final Context context, final PreferenceFactory appPreference) {
        int imageID = R.drawable.image_1;


        String bgPath = appPreference.getBgIdPath();

        RequestCreator requestCreator;

        Picasso picasso = Picasso.with(context);

        if (bgPath != null) {
            File bg = new File(bgPath);
            if (bg.exists()) {
                requestCreator = picasso.load(bg).noPlaceholder();

                return requestCreator;
            }
        }

        int currentValue = appPreference.getBgId();
        int smallResId = WallpaperUtils.images_thumbs[currentValue];
        imageID = WallpaperUtils.images[currentValue];
        requestCreator = picasso
                .load(imageID)
                .placeholder(smallResId);



        return requestCreator;

    }


}

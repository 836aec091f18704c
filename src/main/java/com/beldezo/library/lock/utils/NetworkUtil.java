/*
 * Makes an ImageView mirror the active network. It is hidden when there is no network or it is not
 * connected. Otherwise it is shown with the wifi icon for Wi-Fi and the three_g icon for any other
 * type.
 */
package com.beldezo.library.lock.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.beldezo.library.R;

@SuppressWarnings("deprecation")
public class NetworkUtil {

    /**
     * Shows the wifi or mobile data icon of the active network, hides the view when offline.
     */
    public static void setResourceForNetwork(ImageView imageView) {
        ConnectivityManager manager = (ConnectivityManager) imageView.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Every non-Wi-Fi type, such as ethernet, also gets the three_g icon.
        imageView.setImageResource(info.getType() == ConnectivityManager.TYPE_WIFI
                ? R.drawable.wifi : R.drawable.three_g);
        imageView.setVisibility(View.VISIBLE);
    }
}

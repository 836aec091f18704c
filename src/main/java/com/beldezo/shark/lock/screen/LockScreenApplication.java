package com.beldezo.shark.lock.screen;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;

/**
 * Puts the lock up again when the screen turns off: a shown lock goes back to its clock page and
 * one that was unlocked is shown again, while the lock is enabled.
 */
public class LockScreenApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Android sends the screen-off broadcast only to receivers registered at run time
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PreferenceFactory.getInstance(context).isLockEnabled()) {
                    sendBroadcast(new Intent("locker.poweroff"));
                    startService(new Intent(context, LockerService.class));
                }
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
}

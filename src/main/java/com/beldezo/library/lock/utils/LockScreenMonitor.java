/*
 * Feeds a LockScreen callback with system changes. registerReceiver listens for battery, time,
 * timezone and connectivity broadcasts. If isStatusEnabled is true at that moment, it also listens
 * for phone signal strength and service state. unregisterReceiver undoes both and nulls what it
 * released, so calling it again does nothing. Signal level and service state are kept in fields so
 * each phone callback can report both together.
 */
package com.beldezo.library.lock.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Tells the lock screen about battery, time, connectivity and, while its status bar is shown,
 * phone signal changes.
 */
@SuppressWarnings("deprecation")
public class LockScreenMonitor {

    public interface LockScreen {
        void onBatteryUpdate(int status, int level);

        void onNetworkChange();

        void onTimeUpdate();

        /**
         * @param level        signal strength, 0-100
         * @param serviceState the last {@link ServiceState#getState()}
         */
        void onSignalStrenghtChange(int level, int serviceState);

        /**
         * Read once in registerReceiver; a later change takes effect only at the next
         * registration.
         */
        boolean isStatusEnabled();
    }

    private final Context context;
    private final LockScreen lockScreen;
    private final TelephonyManager telephonyManager;
    private BroadcastReceiver receiver;
    private PhoneStateListener phoneStateListener;
    /**
     * Starts as in service, so signal reports before any service state callback pass
     * STATE_IN_SERVICE.
     */
    private int serviceState = ServiceState.STATE_IN_SERVICE;
    /**
     * 0 until the first signal callback, so a service state change before it reports level 0.
     */
    private int signalLevel;

    public LockScreenMonitor(Context context, LockScreen lockScreen) {
        this.context = context;
        this.lockScreen = lockScreen;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public TelephonyManager getTelephonyManager() {
        return telephonyManager;
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state arrives right
        // after registering, without waiting for a change.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    // The level becomes a percentage; for example, level 37 on scale 50 gives
                    // 37*100/50 = 74. A missing level reads as 0 and a missing scale as 100.
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    lockScreen.onBatteryUpdate(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0),
                            level * 100 / scale);
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    lockScreen.onNetworkChange();
                } else {
                    lockScreen.onTimeUpdate();
                }
            }
        };
        context.registerReceiver(receiver, filter);

        if (lockScreen.isStatusEnabled()) {
            phoneStateListener = new PhoneStateListener() {
                @SuppressLint("NewApi")
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    // getLevel gives 0 to 4 bars, so this maps to 0, 25, 50, 75 or 100.
                    signalLevel = signalStrength.getLevel() * 25;
                    lockScreen.onSignalStrenghtChange(signalLevel, serviceState);
                }

                @Override
                public void onServiceStateChanged(ServiceState state) {
                    serviceState = state.getState();
                    lockScreen.onSignalStrenghtChange(signalLevel, serviceState);
                }
            };
            // Both events go to one listener, and whichever fires passes along the latest value of
            // the other.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    | PhoneStateListener.LISTEN_SERVICE_STATE);
        }
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Nulling lets a repeated call skip unregisterReceiver, which throws for a receiver
            // that is no longer registered.
            receiver = null;
        }
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }
}

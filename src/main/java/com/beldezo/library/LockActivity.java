/*
 * Hides the lock overlay with a "locker.hide" broadcast, then starts either the emergency dialer
 * or, for any other key_start value, the device's credential check, and waits for its result. Each
 * branch leads to onActivityResult, which is called directly when nothing can be started. That
 * method either removes the lock through the current LockView or broadcasts "locker.show", then
 * finishes. The static instance lets other code reach the running activity.
 */
package com.beldezo.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.beldezo.library.lock.LockView;
import com.beldezo.library.lock.utils.StaticMethod;

/**
 * Steps the lock aside for the emergency dialer ("emergency") or the device's own credential
 * check ("forget"), named by the extra key_start; back here, the lock shows again, or is removed
 * after a passed check.
 */
@SuppressLint("NewApi")
public class LockActivity extends Activity {

    private static final int REQUEST_EMERGENCY = 1;
    private static final int REQUEST_FORGET = 2;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity, so an
     * older instance finishing does not wipe a newer one.
     */
    private static LockActivity instance;

    public static LockActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Sent before anything is started, so the lock is stepped aside while the dialer or
        // credential screen is up.
        sendBroadcast(new Intent("locker.hide"));
        if ("emergency".equals(getIntent().getStringExtra("key_start"))) {
            Intent dial = new Intent("com.android.phone.EmergencyDialer.DIAL");
            // Falls back to the plain dialer when no activity on the device handles the emergency
            // dial action.
            if (dial.resolveActivity(getPackageManager()) == null) {
                dial = new Intent(Intent.ACTION_DIAL);
            }
            try {
                startActivityForResult(dial, REQUEST_EMERGENCY);
            } catch (ActivityNotFoundException e) {
                // Reported as a cancelled emergency request, which shows the lock again and
                // finishes.
                onActivityResult(REQUEST_EMERGENCY, RESULT_CANCELED, null);
            }
        } else {
            KeyguardManager keyguard = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // The credential intent exists only from API 21. Below that, or when the keyguard
            // returns null because no secure lock is set, check stays null.
            Intent check = StaticMethod.API >= 21 ? keyguard.createConfirmDeviceCredentialIntent(
                    getString(R.string.app_name), getString(R.string.forget)) : null;
            if (check == null) {
                // With no check to run, the result is faked as cancelled, so the lock shows again.
                onActivityResult(REQUEST_FORGET, RESULT_CANCELED, null);
            } else {
                startActivityForResult(check, REQUEST_FORGET);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a passed credential check removes the lock, with notify true so the unlock listener
        // is told. A cancelled or failed check and every emergency return show the lock again.
        if (requestCode == REQUEST_FORGET && resultCode == RESULT_OK) {
            LockView.getInsntance().unlock(true);
        } else {
            sendBroadcast(new Intent("locker.show"));
        }
        finish();
    }

    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}

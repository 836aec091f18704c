/*
 * Runs a lock screen as a background service. onCreate registers a receiver for custom locker
 * actions, limited to senders holding this package's LOCKER permission. It then builds the
 * LockView with this service as its unlock listener and initializes it if the lock is enabled in
 * preferences. Each start command may put the service in the foreground, shows the view for a
 * preview request, or stops the service when the lock is disabled. An unlock calls back onUnlock,
 * which stops the service, and onDestroy then tears down the view and unregisters the receiver.
 */
package com.beldezo.library.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.beldezo.library.R;
import com.beldezo.library.lock.IUnlockListener;
import com.beldezo.library.lock.LockView;
import com.beldezo.library.lock.utils.StaticMethod;

/**
 * A service where a locker / unlocker view will be created and displayed,
 * till the correct password is entered
 *
 */
public class LockerService extends Service implements IUnlockListener {

	/**
	 * Static, so it is shared process-wide; the receiver reads it to skip a show or hide that
	 * matches the current state, and onDestroy resets it.
	 */
	public static boolean started = false;

	boolean isForeground = false;

	private BroadcastReceiver broadcastReceiver;

	private LockView lockView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// register broadcast receiver, for this app's own broadcasts only (a signature permission)
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("locker.show");
		intentFilter.addAction("locker.hide");
		intentFilter.addAction("locker.poweron");
		intentFilter.addAction("locker.poweroff");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts that arrive after onDestroy has cleared the view are ignored here.
				if (lockView == null) return;
				String action = intent.getAction();
				if (action.equals("locker.show")) {
					if (!started) lockView.show(true);
				} else if (action.equals("locker.hide")) {
					if (started) lockView.show(false);
				} else if (action.equals("locker.poweroff")) {
					if (lockView != null) {
						lockView.resetScreen();
					}
				}
			}
		};
		// The permission argument limits delivery to senders holding this package's LOCKER
		// permission; a null scheduler runs onReceive on the main thread.
		registerReceiver(broadcastReceiver, intentFilter, getPackageName() + ".permission.LOCKER", null);

		// create lock view
		lockView = new LockView(this, this);

		// start lock view
		if (lockView.getAppPreference().isLockEnabled()) {
			lockView.initLockView();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (lockView != null && !lockView.isUnsecures()) initNotification();

		// A "preview" extra shows the view even when the lock is disabled; without it, a disabled
		// lock ends the service.
		if (intent != null && intent.hasExtra("preview") && lockView != null) {
			lockView.initLockView();
		} else {
			if (!lockView.getAppPreference().isLockEnabled())
				stopSelf();
		}
		// START_STICKY lets the system recreate the service after it is killed, passing a null
		// intent, which takes the else branch.
		return START_STICKY;
	}

	/**
	 * Runs the service in the foreground with a minimal notification
	 */
	@SuppressLint("NewApi")
	private void initNotification() {
		// a foreground notification keeps the service from being killed by android
		if (StaticMethod.API >= 18) {
			Notification.Builder notificationBuilder = new Notification.Builder(this);
			notificationBuilder.setSmallIcon(R.drawable.locker_icon);
			notificationBuilder.setPriority(Notification.PRIORITY_MIN);
			notificationBuilder.setShowWhen(false);
			notificationBuilder.setContentIntent(null);
			// Below API 18 nothing here puts the service in the foreground, so isForeground stays
			// false.
			startForeground(257, notificationBuilder.build());
			isForeground = true;
		}
	}

	@Override
	public void onDestroy() {
		started = false;

		// stop notification
		if (StaticMethod.API >= 18) {
			// Passing true also removes the notification posted by initNotification.
			stopForeground(true);
		}

		if (lockView != null) {
			lockView.unlock(false);
			// Dropping the reference makes the receiver ignore any broadcast still queued.
			lockView = null;
		}
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);

		super.onDestroy();
	}

	@Override
	public void onUnlock() {
		// Stopping the service leads to onDestroy, which does the cleanup.
		stopSelf();
	}

}

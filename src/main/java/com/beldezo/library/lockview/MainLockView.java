/*
 * A lock-screen root layout that, once openLayout runs, fills a three-page pager: a side page
 * (passcode, pattern or blank), the UnlockLayout in the middle, and a blank page. It registers a
 * LockScreenMonitor whose callbacks (battery, network, signal, time) refresh an optional custom
 * status bar and forward to the UnlockLayout singleton. A BlurringView over the background fades
 * with swipe position. In emergency mode, repeated volume-key presses unlock. openLayout must run
 * first, since it sets context, appPreference and mTelephonyManager, which the other methods read.
 */
package com.beldezo.library.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldezo.library.R;
import com.beldezo.library.lock.LockView;
import com.beldezo.library.lock.adapter.LockPagerAdapter;
import com.beldezo.library.lock.utils.LockScreenMonitor;
import com.beldezo.library.lock.utils.NetworkUtil;
import com.beldezo.library.lock.utils.StaticMethod;
import com.beldezo.library.lock.utils.SystemUtil;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.utils.LoadBitmapTask;
import com.beldezo.library.views.BlurringView;
import com.beldezo.library.widget.MyViewPager;
import com.squareup.picasso.Callback;

public class MainLockView extends RelativeLayout implements
		LockScreenMonitor.LockScreen {
	/**
	 * Stays null until openLayout assigns it; getStatusBarHeight and the status-bar views depend
	 * on it.
	 */
	private Context context;
	private String TAG = "MainLockView";
	private boolean DEBUG = false;
	private TextView tvBatteryLevel;

	private ImageView iconInternet, iconBlueooth, iconRotate, iconSilent, iconNetwork, iconBattery;

	private TextView netWorkName;

	private ImageView backgroundImageView;

	private LockScreenMonitor mMonitor;
	private MyViewPager mPager;

	/**
	 * count and hitTime hold the state of the volume-key press sequence that hit() tracks.
	 */
	private int count =0;
	private long hitTime= 0;
	private TelephonyManager mTelephonyManager;
	private BlurringView mBlurringView;
	private PreferenceFactory appPreference;
	private FrameLayout frlLayoutLockScreenBackground;

	public MainLockView(Context context) {
		super(context);
	}

	public MainLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public MainLockView(Context context, AttributeSet attrs, int defStyle,
			int styleId) {
		super(context, attrs, defStyle, styleId);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		Log.e("onConfigurationChanged", newConfig.toString());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * The layout's root must be a MainLockView, or the cast throws ClassCastException.
	 */
	public static MainLockView fromXml(Context context) {
		return (MainLockView) View.inflate(context, R.layout.layout_mainlockview,
				null);
	}

	public void openLayout() {
		context = getContext();
		appPreference = LockView.getInsntance().
				getAppPreference();
		LoadBitmapTask.loadCache(context,appPreference);

		View mRootView = UnlockLayout.fromXml(context,null);

		mPager = (MyViewPager) findViewById(R.id.main_swipe);
		int style = appPreference.getLockStyle();
		// True for every non-negative style, including styles other than 0 and 1, whose side pages
		// are blank views; only a negative style lets a swipe unlock.
		final boolean pinLock = style >= 0;
		View[] views = null;
		// style 0: passcode, style 1: pattern
		if (style == 0) {
			views = new View[]{PasscodeView.fromXml(context,null), mRootView, new View(context)};
		} else if (style == 1) {
			views = new View[]{PatternLockView.fromXml(context,mPager), mRootView, new View(context)};
		} else {
			views = new View[]{new View(context), mRootView, new View(context)};

		}
		// The monitor's receiver stays registered until unRegister; the telephony manager must be
		// set before initViews and addStatusBar, because initTopBar reaches
		// updateNetworkInformation.
		mMonitor = new LockScreenMonitor(context, this);
		mMonitor.registerReceiver();
		mTelephonyManager = mMonitor.getTelephonyManager();

		initViews();

		addStatusBar();

		mPager.setAdapter(new LockPagerAdapter(views));
		// A limit of 3 keeps all three pages alive, so the lock page keeps its state while the
		// user swipes away.
		mPager.setOffscreenPageLimit(3);
		// Starts on the middle page, so a swipe in either direction reaches a side page.
		mPager.setCurrentItem(1);
		if(mBlurringView!=null){
			ViewCompat.setAlpha(mBlurringView, 0);
		}

		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// With no pin lock, reaching page 0 or 2 unlocks after 500 ms; with a pin lock,
				// page 2 snaps back to page 1, so only the lock page on page 0 is reachable.
				if (!pinLock) {
					if (position == 0 || position == 2) {
						new Handler().postDelayed(new Runnable() {

							public void run() {
								LockView.getInsntance().unlock(true);
							}
						}, 500);
					}
				} else {
					if (position == 2) {
						mPager.setCurrentItem(1);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The blur is fully opaque on page 0 and clear on page 1. Example: scrolling from
				// page 0 at offset 0.25 gives alpha 0.75, and from page 1 toward page 2 at offset
				// 0.25 gives 0.25.
				if (StaticMethod.API >= 11 && mBlurringView!=null) {
					if (position == 0) {
						ViewCompat.setAlpha(mBlurringView, 1 - positionOffset);
					} else if (position == 1) {
						ViewCompat.setAlpha(mBlurringView, positionOffset);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		if(UnlockLayout.getInstance()!=null){
			UnlockLayout.getInstance().initViews(LockView.getInsntance());
		}

		if(UnlockLayout.getInstance()!=null){
			UnlockLayout.getInstance().updateMusicLayout();
		}
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		int action = event.getAction();
		int code = event.getKeyCode();
		Log.e("dispatchKeyEventPreIme", "" + action + " " + code);
		return super.dispatchKeyEventPreIme(event);
	}

	@SuppressLint("NewApi")
	private void addStatusBar(){
		// When the custom status is enabled, the inflated bar carries icons; otherwise a plain
		// strip in the chosen colour at half opacity only tints the area.
		if(appPreference.isStatusBarVisible()){
			int color = appPreference.getStatusBgColor();
			View statusBarView = new View(context);
			if(isStatusEnabled()){
				statusBarView = View.inflate(context, R.layout.layout_status_bar, null);
				initTopBar(statusBarView);
				statusBarView.setBackgroundColor(color);
			}else{
				statusBarView.setBackgroundColor(color);
				ViewCompat.setAlpha(statusBarView, 0.5f);
			}
			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, getStatusBarHeight());
			RelativeLayout layoutBarHolder = ((RelativeLayout)findViewById(R.id.not_tray));
			layoutBarHolder.addView(statusBarView, params);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int action = event.getAction();
		int code = event.getKeyCode();
		Log.e("dispatchKeyEvent", "" + action + " " + code);
		// If emergency mode is off, or there is no LockView instance, each key first refreshes the
		// volume seekbar and is then dispatched normally. In emergency mode, volume keys are
		// consumed (result stays true) and counted, and the other keys pass through.
		if(LockView.getInsntance()==null || !LockView.getInsntance().getAppPreference().
				isEmergencyEnabled()){
			if (UnlockLayout.getInstance() != null) {
				UnlockLayout.getInstance().updateSeekbarVolumn();
			}
			result = super.dispatchKeyEvent(event);
		}else {
			switch (code) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_DOWN)
					hit();
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (action == KeyEvent.ACTION_DOWN) {
					hit();
				}
				break;
			case KeyEvent.KEYCODE_HOME:
				Log.e("dispatchKeyEvent", "" + action + " HOME");
				result = super.dispatchKeyEvent(event);
				break;
			default:
				result = super.dispatchKeyEvent(event);
			}
		}
		return result;
	}

	// Unlocks when volume keys are pressed repeatedly within one second of each other
	private boolean hit() {
		// Each press within 1000 ms of the previous one extends the run. Example: presses at 0 ms
		// and 600 ms set count to 1 and then 2, which unlocks; a press 1500 ms after the last one
		// resets count to 1.
		if (System.currentTimeMillis() - hitTime < 1000) {
			count = count + 1;
			hitTime = System.currentTimeMillis();
			if(count>1 && LockView.getInsntance()!=null)LockView.getInsntance().unlock(true);
		} else {
			count = 1;
			hitTime = System.currentTimeMillis();
		}
		return true;
	}

	private void initTopBar(View mView){
		tvBatteryLevel= (TextView)  mView.findViewById(R.id.txt_battery);
		iconInternet= (ImageView)  mView.findViewById(R.id.image_inernet);
		iconBlueooth= (ImageView)  mView.findViewById(R.id.icon_bluetooth);
		iconRotate= (ImageView)  mView.findViewById(R.id.icon_rotate);
		iconSilent= (ImageView)  mView.findViewById(R.id.icon_silent);
		iconNetwork= (ImageView)  mView.findViewById(R.id.icon_network);
		netWorkName= (TextView)  mView.findViewById(R.id.network_title);
		iconBattery= (ImageView)  mView.findViewById(R.id.icon_battery);


		// Sets the status icons to the current system state at once, before any monitor callback
		// arrives.
		updateBluetooth(SystemUtil.getBluetooth());
		updateRotate(SystemUtil.isAutoOrientaitonEnable(context));
		updateSilent(SystemUtil.isSilentEnable(context));
		onNetworkChange();

	}

	private void initViews(){
		frlLayoutLockScreenBackground = (FrameLayout) findViewById(R.id.frl_layout_lock_screen_background);
		backgroundImageView = (ImageView) findViewById(R.id.lock_background);
		// Below API 11 mBlurringView stays null, and every blur call in this class is then
		// skipped.
		if (StaticMethod.API >= 11) {
			mBlurringView = (BlurringView) findViewById(R.id.blurring_view);
		}
		final long time = System.currentTimeMillis();
		// Once the background loads, the blur is pointed at the background frame and reset to
		// transparent, so it shows only through pager scrolling or valueBlur.
		LoadBitmapTask.loadImageWithPlaceHolder(context,appPreference).into(backgroundImageView, new Callback() {
			@Override
			public void onSuccess() {
				if (mBlurringView!=null){
					mBlurringView.setBlurredView(frlLayoutLockScreenBackground);
					ViewCompat.setAlpha(mBlurringView, 0);
					mBlurringView.invalidate();
				}
				Log.e("time taken", System.currentTimeMillis() - time + "ms");
			}

			@Override
			public void onError() {

			}
		});
		
	}

	/**
	 * Returns to the middle page and refreshes the network display, for example when the lock
	 * screen is shown again.
	 */
	public void reset(){
		if(mPager!=null) mPager.setCurrentItem(1);
		onNetworkChange();
	}

	/**
	 * Any positive blur value locks paging so the user can't swipe while blurred; zero or a
	 * negative value re-enables it. The same value is used directly as the blur alpha.
	 */
	public void valueBlur(float mValueBlur){

		if (mValueBlur>0){
			mPager.setPagingEnabled(false);
		}
		else {
			mPager.setPagingEnabled(true);
		}
		if(mBlurringView!=null)ViewCompat.setAlpha(mBlurringView,mValueBlur);
	}

	public void setPagingEnabled(boolean isPaging) {
		if(mPager!=null)mPager.setPagingEnabled(isPaging);
	}
	
	private void setBatteryLifeResource(int resId){
		   iconBattery.setImageResource(resId);
	}
	
	/**
	 * Showing relies on UnlockLayout.getInstance() being non-null, since the result is used
	 * without a check.
	 */
	public void show(boolean param) {
		setVisibility(param ? VISIBLE : GONE);
		if (param) {
			UnlockLayout.getInstance().enable();
		}
	}

	/**
	 * Calling it again does nothing, because the monitor is cleared after unregistering.
	 */
	public void unRegister() {
		if (mMonitor != null) {
			mMonitor.unregisterReceiver();
			mMonitor = null;
		}
	}

	/**
	 * Resolves the platform status_bar_height dimension by name and converts it to pixels through
	 * the context set in openLayout.
	 */
	public int getStatusBarHeight() {
		int result = 24;
		try {
			int resourceId = context.getResources().getIdentifier(
					"status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = resourceId;
			}
		} catch (Exception e) {

		}
		return context.getResources().getDimensionPixelSize(result);
	}

	protected void updateNetworkInformation() {
		if (netWorkName != null) {
			// Acts only when the SIM is ready. The network operator name is preferred, with the
			// SIM operator name as the fallback, and a fixed signal_4 icon is shown until a signal
			// callback refines it.
			if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				String networkName = mTelephonyManager.getNetworkOperatorName();
				if (networkName == null) {
					networkName = mTelephonyManager.getSimOperatorName();
				}
				if (networkName != null) {
					netWorkName.setText(networkName);
					iconNetwork.setVisibility(View.VISIBLE);
					iconNetwork.setImageResource(R.drawable.signal_4);
				} else {
					iconNetwork.setVisibility(View.GONE);
					netWorkName.setText(R.string.no_service);
				}
			}
		}
	}

	@Override
	public void onBatteryUpdate(int status, int level) {
		if (tvBatteryLevel != null) {
			tvBatteryLevel.setText(level+"%");
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				setBatteryLifeResource(R.drawable.battery_charging);
			}else if (level>0 && level <=10) {
				setBatteryLifeResource(R.drawable.battery1);
			} else if (level > 10 && level <=25) {
				setBatteryLifeResource(R.drawable.battery1);
			} else if (level > 25 && level <=50) {
				setBatteryLifeResource(R.drawable.battery2);
			} else if (level > 50 && level <=75) {
				setBatteryLifeResource(R.drawable.battery3);
			} else if (level > 75) {
				setBatteryLifeResource(R.drawable.battery4);
			}
		}
	}

	/**
	 * Like updateSilent and updateRotate, this only acts when the custom status is enabled and the
	 * icon exists, which is only after initTopBar has run.
	 */
	public void updateBluetooth(boolean enable){
		if(isStatusEnabled()){
			int visible = enable ? View.VISIBLE :View.GONE;
			if(iconBlueooth!=null)iconBlueooth.setVisibility(visible);
		}
	}
	public void updateSilent(boolean enable){
		if(isStatusEnabled()){
			int visible = enable ? View.VISIBLE :View.GONE;
			if(iconSilent!=null)iconSilent.setVisibility(visible);
		}
	}
	public void updateRotate(boolean enable){
		if(isStatusEnabled()){
			int visible = enable ? View.VISIBLE :View.GONE;
			if(iconRotate!=null)iconRotate.setVisibility(visible);
		}
	}

	@Override
	public void onNetworkChange() {
		// The UnlockLayout's wifi display is refreshed even when the custom status bar is
		// disabled.
		if(UnlockLayout.getInstance()!=null){
			UnlockLayout.getInstance().updateWifi();
		}
		if(isStatusEnabled()){
			NetworkUtil.setResourceForNetwork(iconInternet);
			updateNetworkInformation();
		}
	}

	@Override
	public void onTimeUpdate() {
		if(UnlockLayout.getInstance()!=null){
			UnlockLayout.getInstance().onTimeUpdate();
		}
	}

	@Override
	public void onSignalStrenghtChange(int level, int state) {
		if (DEBUG)
			Log.e(TAG, " state" + state + level);
		if(isStatusEnabled()){
			if (netWorkName != null) {
				// An in-service state with a positive level shows the operator name and an icon in
				// steps of 20 (example: level 45 gives signal_3); otherwise the icon is hidden and
				// "no service" is shown.
				if (state != ServiceState.STATE_OUT_OF_SERVICE && level > 0) {
					iconNetwork.setVisibility(View.VISIBLE);
					String networkName = mTelephonyManager
							.getNetworkOperatorName();
					if (networkName == null) {
						networkName = mTelephonyManager.getSimOperatorName();
					}
					if (networkName != null) {
						netWorkName.setText(networkName);
					}

					if (DEBUG)
						Log.e(TAG + " network", level + "");
					if (level > 0 && level < 20) {
						setNetworkImage(R.drawable.signal_1);

					} else if (level >= 20 && level < 40) {
						setNetworkImage(R.drawable.signal_2);
					} else if (level >= 40 && level < 60) {
						setNetworkImage(R.drawable.signal_3);

					} else if (level >= 60 && level < 80) {
						setNetworkImage(R.drawable.signal_4);

					} else if (level >= 80) {
						setNetworkImage(R.drawable.signal_5);

					}
				} else {
					iconNetwork.setVisibility(View.GONE);
					netWorkName.setText(R.string.no_service);
				}
			}
		}
	}

	private void setNetworkImage(int resId){
		if(iconNetwork!=null)iconNetwork.setImageResource(resId);
	}

	@Override
	public boolean isStatusEnabled() {
		// Returns true while appPreference is null, before openLayout, so the update methods go
		// ahead; their null checks on the icons keep them from failing.
		return appPreference==null || (appPreference.isStatusBarVisible() && appPreference.isCustomStatus());
	}
}

/*
 * Shows the clock page of the lock screen and mirrors device state on it: time and date, wifi on
 * or off, music volume, and a play/pause toggle shown only while music plays. onFinishInflate
 * binds the child views and system services and registers this class as their listener. enable
 * then reads the current state from WifiManager and AudioManager into the views, and the listeners
 * write user actions back to those services. fromXml inflates the page and keeps it in a static
 * field that getInstance returns.
 */
package com.beldezo.library.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldezo.library.R;
import com.beldezo.library.lock.LockView;

import java.util.Date;

/**
 * The clock page, the middle page of the lock pager: time and date, a wifi toggle, the music
 * volume and, while music plays, a play/pause toggle.
 */
@SuppressWarnings("deprecation")
public class UnlockLayout extends RelativeLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Holds the last page made by fromXml. It is null until fromXml first runs and is replaced on
	 * each call.
	 */
	private static UnlockLayout instance;

	private TextView clock;
	private TextView date;
	private CompoundButton wifi;
	private SeekBar volume;
	private View musicLayout;
	private CompoundButton playOrPause;
	private AudioManager audioManager;
	private WifiManager wifiManager;

	public UnlockLayout(Context context) {
		super(context);
	}

	public UnlockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static UnlockLayout fromXml(Context context, ViewGroup viewGroup) {
		// The page is inflated against the parent for its layout params but not attached, so the
		// caller must add it. The layout's root must be an UnlockLayout, or the cast throws.
		instance = (UnlockLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_unlock, viewGroup, false);
		return instance;
	}

	public static UnlockLayout getInstance() {
		return instance;
	}

	/**
	 * The views are set up here, as the lock screen may update them before initViews.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		wifiManager = (WifiManager) getContext().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		clock = (TextView) findViewById(R.id.clock);
		date = (TextView) findViewById(R.id.date);
		wifi = (CompoundButton) findViewById(R.id.ckb_layout_slideup_wifi);
		volume = (SeekBar) findViewById(R.id.skb_layout_slideup_volumn);
		musicLayout = findViewById(R.id.rll_layout_slideup__music);
		playOrPause = (CompoundButton) findViewById(R.id.tgb_layout_slideup__play_or_pase);
		// The checked-change listener only swaps the icon, while the click listener performs the
		// action. So setChecked from updateWifi or updateMusicLayout redraws the button without
		// toggling wifi or playback.
		wifi.setOnCheckedChangeListener(this);
		wifi.setOnClickListener(this);
		playOrPause.setOnCheckedChangeListener(this);
		playOrPause.setOnClickListener(this);
		volume.setOnSeekBarChangeListener(this);
		// keeps the lock pager from taking the drag of the volume bar
		volume.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false still lets the seek bar handle the touch itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	public void initViews(LockView lockView) {
		enable();
	}

	/**
	 * onFinishInflate must have run first, as each update writes into the bound views.
	 */
	public void enable() {
		onTimeUpdate();
		updateWifi();
		updateSeekbarVolumn();
		updateMusicLayout();
	}

	public void onTimeUpdate() {
		Date now = new Date();
		clock.setText(DateFormat.format(
				DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm", now));
		date.setText(DateFormat.format("EEEE, MMMM d", now));
	}

	public void updateWifi() {
		wifi.setChecked(wifiManager.isWifiEnabled());
	}

	public void updateSeekbarVolumn() {
		// The max comes from the music stream, so one step of progress is one volume step.
		volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	public void updateMusicLayout() {
		boolean playing = audioManager.isMusicActive();
		musicLayout.setVisibility(playing ? VISIBLE : GONE);
		playOrPause.setChecked(playing);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == wifi) {
			// CompoundButton toggles itself before calling the click listener, so isChecked
			// already holds the new state.
			wifiManager.setWifiEnabled(wifi.isChecked());
		} else {
			// Any other click comes from playOrPause. A down event and an up event together make
			// one press of the play/pause media key.
			audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
			audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button == wifi) {
			button.setBackgroundResource(checked ? R.drawable.ic_wifi_on : R.drawable.ic_wifi_off);
		} else {
			button.setBackgroundResource(checked ? R.drawable.ic_pause_normal
					: R.drawable.ic_play_normal);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress in updateSeekbarVolumn reports fromUser as false, so only a drag changes the
		// volume. Flag 0 shows no system volume panel.
		if (fromUser) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

/*
 * Shows a pattern grid for the lock screen and checks a finished pattern against the stored one.
 * LockPatternView reports through mLockPatternViewListener, and a detected pattern goes to
 * doComparePattern, whose LoadingView task compares it and then either unlocks or counts a miss. A
 * miss shows Wrong mode, and mLockPatternViewReloader clears it after a second. The fifth miss
 * disables input and starts a 30 second lockout, in which mRetryLimitViewReloader clears the grid
 * and hands over to the countdown runnable. mRetryCount and startTime are the state these steps
 * share, and the click handler ignores cancel while startTime is positive.
 */
package com.beldezo.library.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldezo.library.LockActivity;
import com.beldezo.library.R;
import com.beldezo.library.lock.ILockView;
import com.beldezo.library.lock.LockView;
import com.beldezo.library.lockpattern.LockPatternView;
import com.beldezo.library.lockpattern.LockPatternView.Cell;
import com.beldezo.library.lockpattern.LockPatternView.DisplayMode;
import com.beldezo.library.lockpattern.utils.Encrypter;
import com.beldezo.library.lockpattern.utils.LoadingView;
import com.beldezo.library.lockpattern.utils.LockPatternUtils;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.utils.ViewClickCompat;

import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class PatternLockView extends LinearLayout {
	/**
	 * Last view built by fromXml; each call replaces it.
	 */
	private static PatternLockView instance;
	private static final int MAX_ATTEMPT = 5;

	/**
	 * Both fields are static and set by fromXml before inflation, so initView can read them; every
	 * instance shares them.
	 */
	private static Context mContext;
	private static ViewPager pager;
	private ILockView lockView;
	private TextView mTextInfo;
	private TextView emergency;
	private TextView forget;
	private TextView cancel;
	private View loadingView;

	/**
	 * Wrong patterns so far; only the lockout countdown zeroes it.
	 */
	private int mRetryCount = 0;
	private LockPatternView mLockPatternView;

	public PatternLockView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PatternLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatternLockView(Context context) {
		super(context);
	}

	/**
	 * Inflates without attaching to viewPager; initView runs inside inflate through
	 * onFinishInflate.
	 */
	public static PatternLockView fromXml(Context context, ViewPager viewPager) {
		mContext = context;
		pager = viewPager;
		instance = (PatternLockView) LayoutInflater.from(context).inflate(
				R.layout.layout_patternview, viewPager, false);
		return instance;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView(this);
	}

	private void initView(PatternLockView v) {
		lockView = LockView.getInsntance();
		mTextInfo = (TextView) v.findViewById(R.id.pin_title);
		cancel = (TextView) v.findViewById(R.id.cancel);
		emergency = (TextView) v.findViewById(R.id.fac);
		forget = (TextView) v.findViewById(R.id.forget);
		emergency.setVisibility(View.VISIBLE);
		forget.setVisibility(View.GONE);
		loadingView = v.findViewById(R.id.progress_bar);
		mLockPatternView = (LockPatternView) v.findViewById(R.id.patternView);
		// Hands the grid the pager that fromXml stored.
		mLockPatternView.setViewPager(pager);
		// Any pattern, mode or text already on the views is read before the listener is set, then
		// restored below; an empty text view gets the draw prompt instead.
		CharSequence infoText = null;
		DisplayMode lastDisplayMode = null;
		List<Cell> lastPattern = null;
		if (mTextInfo != null) {
			infoText = mTextInfo.getText();
		}
		if (mLockPatternView != null) {
			lastDisplayMode = mLockPatternView.getDisplayMode();
		}
		if (mLockPatternView != null) {
			lastPattern = mLockPatternView.getPattern();
		}
		// The vibration and hidden-pattern settings are read from the app preferences once, when
		// the view is built.
		mLockPatternView.setTactileFeedbackEnabled(lockView
				.getAppPreference().isVibrate());
		mLockPatternView.setInStealthMode(lockView.getAppPreference()
				.isPatternHidden());
		mLockPatternView.setOnPatternListener(mLockPatternViewListener);
		if (lastPattern != null && lastDisplayMode != null)
			mLockPatternView.setPattern(lastDisplayMode, lastPattern);
		if (TextUtils.isEmpty(infoText)) {
			mTextInfo
					.setText(R.string.lp_msg_draw_an_unlock_pattern);
		} else {
			mTextInfo.setText(infoText);
		}
		ViewClickCompat.setOnClickListener(emergency,clickListener);
		ViewClickCompat.setOnClickListener(forget,clickListener);
		ViewClickCompat.setOnClickListener(cancel,clickListener);
	}

	private void launchEmergency(Context context) {
		try {
			if (LockActivity.getInstance() != null) {
				LockActivity.getInstance().onFinish();
			}
			Intent in = new Intent(context, LockActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("key_start", "emergency");
			context.startActivity(in);
		} catch (Exception e) {
		}
	}
	
	private void launchForget(Context context) {
        try {
            if (LockActivity.getInstance() != null) {
                LockActivity.getInstance().onFinish();
            }
            Intent in = new Intent(context, LockActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra("key_start", "forget");
            context.startActivity(in);
        } catch (Exception e) {
        }
    }

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.fac){
				launchEmergency(mContext);
			}else if(v.getId() == R.id.forget){
				launchForget(mContext);
			}else if(startTime <= 0){
				if (v.getId() == R.id.cancel){
					lockView.reset();
				}
			}
		}
	};

	private final LockPatternView.OnPatternListener mLockPatternViewListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {
			// Drops a pending clear from an earlier miss, so it cannot wipe the pattern now being
			// drawn.
			mLockPatternView.removeCallbacks(mLockPatternViewReloader);
			mLockPatternView.setDisplayMode(DisplayMode.Correct);
			mTextInfo.setText(R.string.lp_msg_draw_pattern_to_unlock);
		}

		@Override
		public void onPatternCleared() {
			// Applies the same mode and prompt reset as onPatternStart; both reloaders call this
			// after clearing the grid.
			mLockPatternView.removeCallbacks(mLockPatternViewReloader);
			mLockPatternView.setDisplayMode(DisplayMode.Correct);
			mTextInfo.setText(R.string.lp_msg_draw_pattern_to_unlock);
		}

		@Override
		public void onPatternCellAdded(List<Cell> pattern) {
		}

		@Override
		public void onPatternDetected(List<Cell> pattern) {
			doComparePattern(pattern);
		}

	};
	private Encrypter mEncrypter;

	private void doComparePattern(final List<Cell> pattern) {
		// A null pattern is ignored, and nothing is counted.
		if (pattern != null) {
			mTextInfo.setText(R.string.lp_msg_draw_pattern_to_verifying);
			new LoadingView<Void, Void, Boolean>(
					mContext, loadingView) {

				@Override
				protected Boolean doInBackground(Void... params) {
					// Without a stored pattern the result is false, so no drawing can match.
					char[] currentPattern = PreferenceFactory.getInstance(
							mContext).getPattern(
							mContext);
					if (currentPattern != null) {
						// With mEncrypter set, the stored chars are decrypted into cells and
						// compared in order with List.equals. Otherwise the drawn pattern is
						// hashed by LockPatternUtils.patternToSha1 and compared char by char with
						// the stored chars.
						if (mEncrypter != null) {
							return pattern.equals(mEncrypter.decrypt(
									mContext, currentPattern));
						} else {
							return Arrays.equals(currentPattern,
									LockPatternUtils.patternToSha1(pattern).toCharArray());
						}
					} else {
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if (result.booleanValue()) {
						// Unlock runs half a second after a match, on the looper of the thread
						// that runs onPostExecute.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								lockView.unlock(true);
							}
						}, 500L);
					} else {
						mRetryCount++;
						// With MAX_ATTEMPT 5, misses one to four show try again, and the fifth
						// starts the lockout. The startTime check lets only the first miss over
						// the limit start it.
						if (mRetryCount >= MAX_ATTEMPT) {
							if (startTime <= 0) {
								forget.setVisibility(View.VISIBLE);
								emergency.setVisibility(View.GONE);
								startTime = System.currentTimeMillis();
								// Input stays off until the countdown ends, and the grid shows
								// Wrong while the wait text is up.
								mLockPatternView.disableInput();
								mTextInfo.setText(R.string.wait_sec);
								mLockPatternView
										.setDisplayMode(DisplayMode.Wrong);
								// The countdown starts in two hops. After one second,
								// mRetryLimitViewReloader clears the grid; a second later the
								// runnable first shows the remaining time, 30 minus 2 elapsed, so
								// 28.
								mLockPatternView.postDelayed(
										mRetryLimitViewReloader,
										1000L);
							}
						} else {
							mLockPatternView.setDisplayMode(DisplayMode.Wrong);
							mTextInfo.setText(R.string.lp_msg_try_again);
							// Keeps the wrong pattern visible for one second before clearing it.
							mLockPatternView.postDelayed(
									mLockPatternViewReloader,
									1000L);
						}
					}
				}
			}.execute();
		}
	}

	/**
	 * Zero outside a lockout; otherwise the time in ms when the lockout began.
	 */
	private long startTime = 0;
	/**
	 * Posts to the looper of the thread that builds the view; only the countdown uses it.
	 */
	private Handler mHandler = new Handler();

	// Counts down the 30 second lockout after too many wrong attempts
	private Runnable runnable = new Runnable() {

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			// Once 30 s have passed, the retry count is zeroed, input is enabled again and emergency
			// takes the place of forget. Until then, the remaining seconds are shown and the check
			// repeats every second.
			if (System.currentTimeMillis() - startTime >= 30 * 1000) {
				mRetryCount = 0;
				startTime = 0;
				mTextInfo.setText(R.string.lp_msg_draw_an_unlock_pattern);
				forget.setVisibility(View.GONE);
				emergency.setVisibility(View.VISIBLE);
				mLockPatternView.enableInput();
				mLockPatternView.clearPattern();
				// onPatternCleared then sets Correct mode and replaces the prompt with its own
				// draw text.
				mLockPatternViewListener.onPatternCleared();
			} else {
				// Counts whole seconds left, e.g. 7.6 s elapsed gives 7, so 23 is shown.
				String min_sec = (30 - (System
						.currentTimeMillis() - startTime) / 1000)
						+ " "
						+ mContext
								.getString(R.string.more_wait);
				mTextInfo.setText(min_sec);
				mHandler.postDelayed(runnable, 1000);
			}
		}
	};

	/**
	 * Posted one second after a miss; onPatternStart and onPatternCleared remove it if a new
	 * drawing begins first.
	 */
	private final Runnable mLockPatternViewReloader = new Runnable() {
		@Override
		public void run() {
			mLockPatternView.clearPattern();
			mLockPatternViewListener.onPatternCleared();
		}
	};

	/**
	 * Runs once per lockout, one second after it starts. It clears the wrong pattern while input
	 * stays disabled, then schedules the first countdown tick.
	 */
	private final Runnable mRetryLimitViewReloader = new Runnable() {

		@Override
		public void run() {
			mLockPatternView.clearPattern();
			mHandler.postDelayed(runnable, 1000);
		}
	};

}

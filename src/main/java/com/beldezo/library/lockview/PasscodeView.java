/*
 * Shows a four-digit PIN pad for the lock screen and checks the entry against the stored PIN.
 * Digit buttons append to mPassword through the randoms map, and every change goes through
 * onPwdChange, which updates the four indicator dots and calls onPinLockInserted at four digits. A
 * match unlocks through the shared lock view after half a second; a miss shakes the dots, and
 * reset runs when the shake ends. The attempt count and startTime are shared by the click handler,
 * the check and the countdown runnable: while startTime is positive, digit and cancel clicks are
 * ignored until the runnable ends the lockout.
 */
package com.beldezo.library.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldezo.library.LockActivity;
import com.beldezo.library.R;
import com.beldezo.library.animations.MyAnim;
import com.beldezo.library.lock.ILockView;
import com.beldezo.library.lock.LockView;
import com.beldezo.library.lock.utils.DeviceUtil;
import com.beldezo.library.lock.utils.DpiUtil;
import com.beldezo.library.lock.utils.StaticMethod;
import com.beldezo.library.utils.ViewClickCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class PasscodeView extends LinearLayout {

	/**
	 * Last view built by fromXml; it is static, so each call replaces it.
	 */
	private static PasscodeView instance;
	private static final int MAX_ATTEMPT = 5;

	/**
	 * Static and shared by every instance: fromXml sets it before inflating, and initView falls
	 * back to getContext() only while it is still null.
	 */
	private static Context mContext;
	private ILockView lockView;
	private TextView topMessage;
	private TextView emergency;
	private TextView forget;
	private TextView cancel;
	private View linPinGroup;
	/**
	 * Index i holds the button for position i; initView pairs each entry with the digit at the
	 * same index of its list.
	 */
	private Integer[] btnIds = { R.id.pin_btn0, R.id.pin_btn1,
			R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4, R.id.pin_btn5,
			R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9 };
	// Maps each button id to the digit it enters (shuffled when random lock is on)
	private SparseArrayCompat<Integer> randoms = new SparseArrayCompat<Integer>(
			10);

	/**
	 * Wrong four-digit entries so far; only the lockout countdown sets it back to zero.
	 */
	private int attempt = 0;
	/**
	 * Digits typed so far, as the characters 0 to 9.
	 */
	public StringBuilder mPassword = new StringBuilder();

	public PasscodeView(Context context) {
		super(context);
	}

	public PasscodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PasscodeView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public PasscodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView(this);
	}

	/**
	 * Inflates without attaching to viewGroup, so the caller must add the view. onFinishInflate,
	 * and with it initView, runs during inflate, which is why mContext is set first.
	 */
	public static PasscodeView fromXml(Context context, ViewGroup viewGroup) {
		mContext = context;
		instance = (PasscodeView) LayoutInflater.from(context).inflate(
				R.layout.layout_passcodeview, viewGroup, false);
		return instance;
	}

	private void initView(View v) {
		lockView = LockView.getInsntance();
		if (mContext == null)
			mContext = getContext();

		// Below API 11 the background becomes black with ARGB alpha 0xB4, about 70 percent opaque.
		if (StaticMethod.API < 11) {
			setBackgroundColor(0xB4000000);
		}
		topMessage = (TextView) v.findViewById(R.id.pin_title);
		linPinGroup = v.findViewById(R.id.pin_indicate);
		mPinStep1 = (ImageView) v.findViewById(R.id.pin_1);
		mPinStep2 = (ImageView) v.findViewById(R.id.pin_2);
		mPinStep3 = (ImageView) v.findViewById(R.id.pin_3);
		mPinStep4 = (ImageView) v.findViewById(R.id.pin_4);
		cancel = (TextView) v.findViewById(R.id.cancel);
		emergency = (TextView) v.findViewById(R.id.fac);
		forget = (TextView) v.findViewById(R.id.forget);
		// Starts in the normal state: emergency shown, forget hidden until a lockout.
		emergency.setVisibility(View.VISIBLE);
		forget.setVisibility(View.GONE);
		ViewClickCompat.setOnClickListener(emergency,clickListener);
		ViewClickCompat.setOnClickListener(forget,clickListener);
		ViewClickCompat.setOnClickListener(cancel,clickListener);
		topMessage.setText(R.string.enter_passcode);

		List<Integer> texts = new ArrayList<Integer>();
		int i;
		// Every digit button shares clickListener, and the list gets 0 to 9 in order, one per
		// button.
		for (i = 0; i < btnIds.length; i++) {
			ViewClickCompat.setOnClickListener(v.findViewById(btnIds[i]),clickListener);
			texts.add(i);
		}
		// With random lock on, the digits are shuffled; e.g. a list starting [7, 2, ...] makes
		// pin_btn0 enter 7 and pin_btn1 enter 2.
		if (lockView.getAppPreference().isRandomLock())
			Collections.shuffle(texts);

		i = 0;
		for (Integer text : texts) {
			randoms.put(btnIds[i], text);
			i++;
		}
		initTheme(v);
	}

	/**
	 * Indexed by digit, so resIds[7] is the face for 7.
	 */
	private Integer[] resIds = { R.drawable.button0, R.drawable.button1,
			R.drawable.button2, R.drawable.button3, R.drawable.button4,
			R.drawable.button5, R.drawable.button6, R.drawable.button7,
			R.drawable.button8, R.drawable.button9, };

	private void initTheme(View v) {
		// Each button's face comes from the digit it enters, not from its position, so a shuffled
		// pad still shows the right number on each key.
		for (int i = 0; i < btnIds.length; i++) {
			Button btn = (Button) v.findViewById(btnIds[i]);
			int resId = randoms.get(btnIds[i]);
			btn.setBackgroundResource(resIds[resId]);
		}

		// When StaticMethod.hasSoftKeys reports true, pin_frame gets a 33 dp bottom margin,
		// converted to pixels for this screen.
		if (StaticMethod.hasSoftKeys(mContext, LockView.getInsntance()
				.getWindowManager())) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v
					.findViewById(R.id.pin_frame).getLayoutParams();
			layoutParams.bottomMargin = (int) DpiUtil
					.dipToPx(mContext, 33);
			v.findViewById(R.id.pin_frame).setLayoutParams(layoutParams);
		}
	}

	/**
	 * Finishes any running LockActivity, then starts a new one with key_start set to emergency.
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity. Any exception
	 * is caught and ignored.
	 */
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
	
	/**
	 * Works like launchEmergency, but sets key_start to forget.
	 */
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

	/**
	 * Called after every digit is added or removed. A length of 1 switches the cancel label to
	 * clear and 0 switches it back to cancel. Lengths 2 and 3 leave the label as it is, and 4 runs
	 * the check.
	 */
	public void onPwdChange(String passcode) {
		onStepChange(passcode.length());
		if (passcode.length() == 4) {
			onPinLockInserted();
		}else if(passcode.length() == 1){
			cancel.setText(R.string.clear);
		}else if(passcode.length() == 0){
			cancel.setText(R.string.cancel);
		}
	}

	/**
	 * The fac and forget links work even during a lockout; digits and cancel only work when
	 * startTime is not positive.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.fac){
				launchEmergency(mContext);
			}else if(v.getId() == R.id.forget){
				launchForget(mContext);
			}else if(startTime <= 0){
				if (v.getId() == R.id.cancel){
					// Cancel removes the last digit, e.g. 372 becomes 37; with nothing typed it
					// hands over to lockView.reset().
					if(mPassword.length()>0){
						mPassword.delete(mPassword.length() - 1,mPassword.length());
						onPwdChange(mPassword.toString());
					}else{
						lockView.reset();
					}
				}else{
					// Only digit buttons are keys in randoms, so any other id appends nothing.
					if (randoms.get(v.getId()) != null) {
						mPassword.append(""
								+ randoms.get(v.getId()));
					}
					onPwdChange(mPassword.toString());
				}
			}
		}
	};

	/**
	 * Compares the four typed digits as a string, so 0427 must equal the stored text exactly,
	 * leading zero included.
	 */
	private void onPinLockInserted() {
		String passLock = mPassword.toString();
		if (passLock
				.equals(lockView.getAppPreference().getPinPassword())) {
			// The Handler binds to the calling thread's looper, and unlock(true) runs half a
			// second later.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					lockView.unlock(true);
				}
			}, 500L);
		} else {
			attempt++;
			// With MAX_ATTEMPT 5, the sixth wrong entry starts the lockout: forget replaces
			// emergency, startTime is stamped, and the countdown first runs after one second. If a
			// lockout is already running, the method returns without shaking.
			if (attempt > MAX_ATTEMPT) {
				if(startTime > 0)
					return;
				forget.setVisibility(View.VISIBLE);
				emergency.setVisibility(View.GONE);
				startTime = System.currentTimeMillis();
				mHandler.postDelayed(runnable, 1000);
				topMessage.setText(R.string.wait_sec);
			}
			// The dots shake on every miss, including the one that starts the lockout.
			shakeView(linPinGroup);
		}
	}

	private void shakeView(View v) {
		if (lockView.getAppPreference().isVibrate()) {
			DeviceUtil.runVibrate(mContext);
		}
		// Moves the view from 0 to 5 px on the X axis; CycleInterpolator(5) makes five
		// back-and-forth cycles within the 400 ms.
		Animation shake = new TranslateAnimation(0f, 5f, 0.0f, 0.0f);
		shake.setInterpolator(new CycleInterpolator(5f));
		shake.setDuration(400);

		shake.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the entry only after the shake keeps the four dots lit while they move.
				reset();
			}
		});
		v.startAnimation(shake);
	}

	private ImageView mPinStep1;
	private ImageView mPinStep2;
	private ImageView mPinStep3;
	private ImageView mPinStep4;

	/**
	 * Clears all four dots, then lights the first stepCount of them and zooms the newest; e.g. 3
	 * lights dots 1 to 3 and zooms dot 3. Zero, or any count above 4, leaves every dot off. A
	 * short vibration plays for any positive count when vibration is on.
	 */
	public void onStepChange(int stepCount) {
		mPinStep1.setSelected(false);
		mPinStep2.setSelected(false);
		mPinStep3.setSelected(false);
		mPinStep4.setSelected(false);
		if (stepCount > 0
				&& lockView.getAppPreference().isVibrate()) {
			DeviceUtil.runVibrateDot(mContext);
		}
		switch (stepCount) {
		case 1:
			mPinStep1.setSelected(true);
			MyAnim.animZoom(mContext, mPinStep1);
			break;
		case 2:
			mPinStep1.setSelected(true);
			mPinStep2.setSelected(true);
			MyAnim.animZoom(mContext, mPinStep2);
			break;
		case 3:
			mPinStep1.setSelected(true);
			mPinStep2.setSelected(true);
			mPinStep3.setSelected(true);
			MyAnim.animZoom(mContext, mPinStep3);
			break;
		case 4:
			mPinStep1.setSelected(true);
			mPinStep2.setSelected(true);
			mPinStep3.setSelected(true);
			mPinStep4.setSelected(true);
			MyAnim.animZoom(mContext, mPinStep4);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the entry every time (the cancel label reads "cancel" again), but keeps the forget
	 * link and the countdown text while a lockout is running.
	 */
	public void reset() {
		// onStepChange(0) turns all dots off without vibrating.
		onStepChange(0);
		mPassword.delete(0, mPassword.length());
		cancel.setText(R.string.cancel);
		if(startTime <= 0){
			forget.setVisibility(View.GONE);
			emergency.setVisibility(View.VISIBLE);
			topMessage.setText(R.string.enter_passcode);
		}
	}
	
	/**
	 * Zero outside a lockout; otherwise the time in ms when the lockout began.
	 */
	private long startTime = 0;
	/**
	 * Created with the view, so it posts to the looper of the thread that builds the view.
	 */
	private Handler mHandler = new Handler();

	// Counts down the 30 second lockout after too many wrong attempts
	private Runnable runnable = new Runnable() {

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			// Elapsed time is cut to whole seconds, e.g. 12.4 s after the start shows 18.
			// startTime is zeroed before reset(), so reset restores the emergency link and prompt
			// instead of keeping the lockout state.
			if (System.currentTimeMillis() - startTime >= 30 * 1000) {
				attempt = 0;
				startTime = 0;
				reset();
			} else {
				String min_sec = (30 - (System
						.currentTimeMillis() - startTime) / 1000)
						+ " "
						+ mContext
								.getString(R.string.more_wait);
				topMessage.setText(min_sec);
				mHandler.postDelayed(runnable, 1000);
			}
		}
	};
}

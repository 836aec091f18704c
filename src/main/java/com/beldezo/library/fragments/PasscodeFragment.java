/*
 * Checks a four-digit PIN against the PIN stored for the hosting SecurityActivity. Each digit
 * button appends its digit to mPassword, and every change refreshes the four indicator dots. Once
 * four digits are entered, they are compared. A match calls activity.remove(true) after 500 ms. A
 * mismatch shakes the indicators and clears the entry; after more than five mismatches, a
 * 30-second lockout ignores digits and shows a countdown that updates every second. The cancel
 * button deletes the last digit, or calls onPinFailedToCreate when nothing is entered.
 */
package com.beldezo.library.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldezo.library.R;
import com.beldezo.library.SecurityActivity;
import com.beldezo.library.animations.MyAnim;

import java.util.ArrayList;
import java.util.List;

public class PasscodeFragment extends Fragment {

    private SecurityActivity activity;
    private View linPinGroup;
    private ImageView mPinStep1, mPinStep2, mPinStep3, mPinStep4;
    /**
     * Matched to btnIds by index, so button i gets drawable i.
     */
    private Integer[] resIds = new Integer[]{
            R.drawable.button0,
            R.drawable.button1,
            R.drawable.button2,
            R.drawable.button3,
            R.drawable.button4,
            R.drawable.button5,
            R.drawable.button6,
            R.drawable.button7,
            R.drawable.button8,
            R.drawable.button9
    };
    private Integer[] btnIds = new Integer[]{
            R.id.pin_btn0,
            R.id.pin_btn1,
            R.id.pin_btn2,
            R.id.pin_btn3,
            R.id.pin_btn4,
            R.id.pin_btn5,
            R.id.pin_btn6,
            R.id.pin_btn7,
            R.id.pin_btn8,
            R.id.pin_btn9
    };

    /**
     * Maps each digit button's view id to the text it appends; initView fills it in order, so
     * pin_btn3 yields "3".
     */
    private SparseArrayCompat<String> randoms = new SparseArrayCompat<>(10);
    /**
     * The lockout starts on the sixth wrong entry, because the check is attempt > MAX_ATTEMPT.
     */
    private static final int MAX_ATTEMPT = 5;
    /**
     * Counts wrong entries; it is cleared only when a lockout ends.
     */
    private int attempt = 0;

    private TextView cancel;
    public StringBuilder mPassword = new StringBuilder();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel is handled before the lockout check, so it still deletes digits during a
            // lockout.
            if (v.getId() == R.id.cancel) {
                if (mPassword.length() > 0) {
                    mPassword.delete(mPassword.length() - 1, mPassword.length());
                    onPwdChange(mPassword.toString());
                } else {
                    activity.onPinFailedToCreate();
                }
            } else if (startTime <= 0) {
                // Digits are ignored during the lockout. Ids without a digit append nothing, but
                // the indicators are still refreshed.
                if (randoms.get(v.getId()) != null) {
                    mPassword.append(randoms.get(v.getId()));
                }
                onPwdChange(mPassword.toString());
            }

        }
    };

    /**
     * Zero means no lockout is running; otherwise it holds the time in milliseconds when the
     * lockout began.
     */
    private long startTime = 0;
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The lockout lasts 30 seconds, after which the attempt count is cleared as well.
            if((System.currentTimeMillis() - startTime) >= 30 * 1000) {
                attempt = 0;
                startTime = 0;
                reset();
            } else {
                // Seconds left, using integer division: after 12,400 ms, 12,400 / 1000 = 12, so 30
                // − 12 = 18 is shown.
                long delay = 30 - (System.currentTimeMillis() - startTime) / 1000;
                String stringDelay = delay + " " + getString(R.string.more_wait);
                topMessage.setText(stringDelay);
                // Reschedules itself every second until 30 seconds have passed.
                mHandler.postDelayed(runnable, 1000);
            }
        }
    };

    private TextView topMessage;

    public PasscodeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lock_pin, container, false);
        activity = (SecurityActivity) getActivity();
        v.setBackgroundColor(0xFF000000);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // The lockout countdown ends with the fragment.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initView(View v) {
        topMessage = (TextView) v.findViewById(R.id.pin_title);
        linPinGroup = v.findViewById(R.id.pin_indicate);

        mPinStep1 = (ImageView) v.findViewById(R.id.pin_1);
        mPinStep2 = (ImageView) v.findViewById(R.id.pin_2);
        mPinStep3 = (ImageView) v.findViewById(R.id.pin_3);
        mPinStep4 = (ImageView) v.findViewById(R.id.pin_4);

        cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(clickListener);
        topMessage.setText(R.string.enter_passcode);
        topMessage.setTextColor(0xFFFFFFFF);

        List<String> texts = new ArrayList<>();
        // Registers the shared listener on each digit button and builds the texts "0" to "9" in
        // the same order.
        for (int i = 0; i < btnIds.length; i++) {
            v.findViewById(btnIds[i]).setOnClickListener(clickListener);
            texts.add(i + "");
        }
        // Pairs the i-th button id with the i-th text.
        int i = 0;
        for (String t : texts) {
            randoms.put(btnIds[i++], t);
        }

        initTheme(v);
    }

    private void initTheme(View v) {
        for (int i = 0; i < btnIds.length; i++) {
            Button btn = (Button) v.findViewById(btnIds[i]);
            btn.setBackgroundResource(resIds[i]);
        }
    }

    /**
     * Refreshes the dots first, then acts on the length. Four digits trigger the check, one digit
     * relabels cancel as "clear", and zero digits restore "cancel". Two or three digits leave the
     * label unchanged.
     */
    public void onPwdChange(String password) {
        onStepChange(password.length());
        if (password.length() == 4) {
            onPinLockInserted();
        } else if (password.length() == 1) {
            cancel.setText(R.string.clear);
        } else if (password.length() == 0) {
            cancel.setText(R.string.cancel);
        }
    }

    private void onPinLockInserted() {
        String passLock = mPassword.toString();
        // Compares the whole entered string with the stored PIN.
        if (passLock.equals(activity.getAppPreference().getPinPassword())) {
            // remove(true) runs 500 ms later, and the entered digits stay in the buffer until
            // then.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.remove(true);
                }
            }, 500);
        } else {
            attempt++;
            // Wrong entries one to five shake the dots and clear them. The sixth starts the
            // lockout without a shake, so the four dots stay lit until the countdown ends and
            // calls reset.
            if(attempt > MAX_ATTEMPT) {
                // Starts the countdown only if none is running, so a second runnable is never
                // queued.
                if (startTime <= 0) {
                    startTime = System.currentTimeMillis();
                    mHandler.postDelayed(runnable, 1000);
                    topMessage.setText(R.string.wait_sec);
                }
            } else {
                shakeView(linPinGroup);
            }
        }
    }

    private void shakeView(View v) {
        // Moves the view up to 5 px sideways; CycleInterpolator(5) turns this into five
        // back-and-forth swings within 400 ms.
        Animation shake = new TranslateAnimation(0, 5, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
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
                // Clearing happens only after the shake finishes, so the filled dots stay visible
                // while it plays.
                reset();
            }
        });
        v.startAnimation(shake);
    }

    /**
     * Clears all four dots, then selects the first `step` of them and zooms only the newest one. A
     * step of 0, or any value above 4, leaves every dot cleared.
     */
    public void onStepChange(int step) {
        mPinStep1.setSelected(false);
        mPinStep2.setSelected(false);
        mPinStep3.setSelected(false);
        mPinStep4.setSelected(false);

        switch (step) {
            case 1:
                mPinStep1.setSelected(true);
                MyAnim.animZoom(activity, mPinStep1);
                break;
            case 2:
                mPinStep1.setSelected(true);
                mPinStep2.setSelected(true);
                MyAnim.animZoom(activity, mPinStep2);
                break;
            case 3:
                mPinStep1.setSelected(true);
                mPinStep2.setSelected(true);
                mPinStep3.setSelected(true);
                MyAnim.animZoom(activity, mPinStep3);
                break;
            case 4:
                mPinStep1.setSelected(true);
                mPinStep2.setSelected(true);
                mPinStep3.setSelected(true);
                mPinStep4.setSelected(true);
                MyAnim.animZoom(activity, mPinStep4);
                break;

            default:
                break;
        }
    }

    /**
     * Restores the prompt, empties the buffer and sets the button back to "cancel".
     */
    public void reset() {
        onStepChange(0);
        topMessage.setText(R.string.enter_passcode);
        mPassword.delete(0, mPassword.length());
        cancel.setText(R.string.cancel);
    }
}

/*
 * Checks a drawn unlock pattern against the one stored in preferences. Building the view applies
 * the vibration and hidden-pattern settings, sets a fixed pattern size on large screens and
 * registers a listener. A finished pattern goes to doComparePattern, which compares it through
 * LoadingView. On a match, activity.remove(true) is called. On a mismatch, the pattern is marked
 * wrong and cleared a second later. The fifth failed comparison in one fragment instance calls
 * onPinFailedToCreate, which is also what the cancel button calls.
 */
package com.beldezo.library.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldezo.library.R;
import com.beldezo.library.SecurityActivity;
import com.beldezo.library.lockpattern.LockPatternView;
import com.beldezo.library.lockpattern.utils.Encrypter;
import com.beldezo.library.lockpattern.utils.LoadingView;
import com.beldezo.library.lockpattern.utils.LockPatternUtils;
import com.beldezo.library.lockpattern.utils.UI;
import com.beldezo.library.preference.PreferenceFactory;

import java.util.Arrays;
import java.util.List;

public class PatternLockFragment extends Fragment {

    /**
     * Number of failed comparisons after which unlocking is given up.
     */
    private static final int mMaxRetries = 5;
    /**
     * Counts failures for this fragment instance and is never reset here.
     */
    private int mRetryCount = 0;
    private Encrypter mEncrypter;
    private LockPatternView mLockPatternView;
    private SecurityActivity activity;
    private View loadingView;
    private TextView mTextInfo;

    public PatternLockFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = (SecurityActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_pattern, container, false);
        initContentView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initContentView(View v) {
        UI.adjustDialogSizeForLargeScreens(activity.getWindow());
        loadingView = v.findViewById(R.id.progress_bar);
        mTextInfo = (TextView) v.findViewById(R.id.pin_title);

        mLockPatternView = (LockPatternView) v.findViewById(R.id.patternView);

        // Cancel button gives up unlocking
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onPinFailedToCreate();
            }
        });
        // Hide Button Done in view
        v.findViewById(R.id.done).setVisibility(View.GONE);

        // keep the current state of the views
        final CharSequence infoText;
        if (mTextInfo != null) {
            infoText = mTextInfo.getText();
        } else {
            infoText = null;
        }
        final LockPatternView.DisplayMode lastDisplayMode;
        if (mLockPatternView != null) {
            lastDisplayMode = mLockPatternView.getDisplayMode();
        } else {
            lastDisplayMode = null;
        }
        final List<LockPatternView.Cell> lastPattern;
        if (mLockPatternView != null) {
            lastPattern = mLockPatternView.getPattern();
        } else {
            lastPattern = null;
        }

        // re-adjust layout to screen size
        final int screenLayout = getResources().getConfiguration().screenLayout & Configuration
                .SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: {
                final int pxSize = getResources().getDimensionPixelSize(R.dimen
                        .lp_lockpatternview_size);
                // The modified params are assigned back, so the view is laid out again with the
                // new size.
                ViewGroup.LayoutParams lp = mLockPatternView.getLayoutParams();
                lp.width = pxSize;
                lp.height = pxSize;
                mLockPatternView.setLayoutParams(lp);
            }
            break;
            default:
                break;
        }

        // configure the pattern view from preferences
        mLockPatternView.setTactileFeedbackEnabled(PreferenceFactory.getInstance(activity).isVibrate());
        mLockPatternView.setInStealthMode(PreferenceFactory.getInstance(activity).isPatternHidden());
        mLockPatternView.setOnPatternListener(mLockPatternViewListener);

        // The captured pattern is put back only when both the display mode and the pattern were
        // read.
        if (lastPattern != null && lastDisplayMode != null) {
            mLockPatternView.setPattern(lastDisplayMode, lastPattern);
        }

        // set info text if not empty
        if (TextUtils.isEmpty(infoText)) {
            // set default info
            mTextInfo.setText(R.string.lp_msg_draw_an_unlock_pattern);
        } else {
            mTextInfo.setText(infoText);
        }
    }

    private final LockPatternView.OnPatternListener mLockPatternViewListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any clear still pending from a previous wrong attempt, so it cannot wipe the
            // pattern now being drawn.
            mLockPatternView.removeCallbacks(mLockPatternViewReloader);
            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            mTextInfo.setText(R.string.lp_msg_draw_pattern_to_unlock);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            doComparePattern(pattern);
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mLockPatternViewReloader);
            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            mTextInfo.setText(R.string.lp_msg_draw_pattern_to_unlock);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }
    };

    /**
     * Runs one second after a wrong pattern; it clears the drawing and goes through
     * onPatternCleared, which restores Correct mode and the prompt.
     */
    private final Runnable mLockPatternViewReloader = new Runnable() {

        @Override
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternViewListener.onPatternCleared();
        }
    };

    private void doComparePattern(final List<LockPatternView.Cell> pattern) {
        // A null pattern is ignored and leaves the prompt unchanged.
        if (pattern != null) {
            // show progress
            mTextInfo.setText(R.string.lp_msg_draw_pattern_to_verifying);
            // The type arguments follow the AsyncTask form: no parameters, no progress, and a
            // Boolean result. loadingView is the progress view passed along.
            new LoadingView<Void, Void, Boolean>(activity, loadingView) {

                @Override
                protected Boolean doInBackground(Void... params) {
                    // If no pattern is stored, the comparison returns false and counts as a failed
                    // try.
                    final char[] oldPattern = PreferenceFactory.getInstance(activity).getPattern(activity);
                    if (oldPattern != null) {
                        if (mEncrypter != null) {
                            return pattern.equals(mEncrypter.decrypt(activity, oldPattern));
                        } else {
                            // Arrays.equals matches only when both arrays have the same length and
                            // the same char at every position.
                            return Arrays.equals(oldPattern, LockPatternUtils.patternToSha1(pattern)
                                    .toCharArray());
                        }
                    }
                    // can't match because no old pattern set
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    if (result) {
                        activity.remove(true);
                    } else {
                        // The counter is incremented before the check: failures one to four show
                        // Wrong and clear after 1000 ms, and the fifth calls onPinFailedToCreate.
                        if (++mRetryCount >= mMaxRetries) {
                            activity.onPinFailedToCreate();
                        } else {
                            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            mTextInfo.setText(R.string.lp_msg_try_again);
                            mLockPatternView.postDelayed(mLockPatternViewReloader, 1000);
                        }
                    }
                }
            }.execute();
        }
    }
}

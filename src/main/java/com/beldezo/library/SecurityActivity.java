/*
 * Hosts the security settings list. When a PIN (style 0) or pattern (style 1) is stored, a check
 * fragment tagged "check" is placed over the list in the same container. Choosing none stores
 * style -1. Choosing a PIN or pattern asks for it twice in a dialog, stores it and its style in
 * PreferenceFactory, and moves the list's check mark. remove() takes the check fragment away once
 * the entered code was right, uncovering the list.
 */
package com.beldezo.library;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldezo.library.fragments.PasscodeFragment;
import com.beldezo.library.fragments.PatternLockFragment;
import com.beldezo.library.fragments.SecurityFragment;
import com.beldezo.library.lockpattern.LockPatternView;
import com.beldezo.library.lockpattern.utils.LockPatternUtils;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.utils.ViewClickCompat;

import java.util.List;

/**
 * The security settings (none, passcode, pattern, random keypad). While a passcode or pattern is
 * set, it has to be entered first: its check fragment lies over the settings list until then.
 */
public class SecurityActivity extends BaseActivity {

    /**
     * Tag by which remove() finds the check fragment added in onCreate.
     */
    private static final String TAG_CHECK = "check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Only on a fresh start, because after a restore the fragment manager brings the fragments
        // back itself and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_content, new SecurityFragment());
            // Style values used here are -1 for none, 0 for PIN and 1 for pattern. Any other value
            // adds no check, so the list shows at once.
            int style = getAppPreference().getLockStyle();
            if (style == 0) {
                // Added after the settings fragment in the same container, so it is drawn on top
                // of it.
                ft.add(R.id.frame_content, new PasscodeFragment(), TAG_CHECK);
            } else if (style == 1) {
                ft.add(R.id.frame_content, new PatternLockFragment(), TAG_CHECK);
            }
            ft.commit();
        }
    }

    public PreferenceFactory getAppPreference() {
        return PreferenceFactory.getInstance(this);
    }

    /**
     * The passcode or pattern was right: the check goes and the settings list shows.
     */
    public void remove(boolean unlocked) {
        Fragment check = getSupportFragmentManager().findFragmentByTag(TAG_CHECK);
        getSupportFragmentManager().beginTransaction().remove(check).commit();
    }

    public void onPinFailedToCreate() {
        finish();
    }

    public void setNone() {
        // Only the style changes; any stored PIN or pattern is not cleared here.
        getAppPreference().setLockStyle(-1);
    }

    public void setPin() {
        // Starts the two-step entry with no first PIN, so the dialog asks for the new one.
        askPin(R.string.create_pass, null);
    }

    /**
     * Asks for 4 digits; with first == null that is the new PIN, else its confirmation.
     */
    private void askPin(int title, final String first) {
        // Dialog views are built on the dialog theme context so they take the dialog's look.
        ContextThemeWrapper ctw = ViewClickCompat.getDialogTheme(this);
        final EditText input = new EditText(ctw);
        input.setId(R.id.password);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter stops input at 4 characters. The regex below still rejects shorter entries
        // and non-digits.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        new AlertDialog.Builder(ctw)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pin = input.getText().toString();
                        // For example, "123" shows the create_pass toast and the dialog closes
                        // without asking again, so the user has to pick the setting again.
                        if (!pin.matches("[0-9]{4}")) {
                            Toast.makeText(SecurityActivity.this, R.string.create_pass, Toast.LENGTH_SHORT).show();
                        } else if (first == null) {
                            // The first valid entry opens a second dialog that carries it as
                            // first.
                            askPin(R.string.confirm_pass, pin);
                        } else if (!pin.equals(first)) {
                            // A mismatch ends the flow and nothing is stored.
                            Toast.makeText(SecurityActivity.this, R.string.pin_not_match, Toast.LENGTH_SHORT).show();
                        } else {
                            // The PIN is stored, then style 0, then the check mark moves to row 2.
                            getAppPreference().setPinPassword(pin);
                            getAppPreference().setLockStyle(0);
                            showCheck(2);
                        }
                    }
                })
                .show();
    }

    /**
     * Asks for a pattern of at least 4 dots, then the same pattern again.
     */
    public void setPattern() {
        ContextThemeWrapper ctw = ViewClickCompat.getDialogTheme(this);
        // Drawn on a black background. The dialog has no positive button, so it stays open until a
        // match or cancel.
        final LockPatternView patternView = new LockPatternView(ctw);
        patternView.setBackgroundColor(0xFF000000);
        final AlertDialog dialog = new AlertDialog.Builder(ctw)
                .setTitle(R.string.lp_msg_draw_an_unlock_pattern)
                .setView(patternView)
                .setNegativeButton(R.string.cancel, null)
                .show();
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            // The first accepted drawing, kept across attempts while this dialog lives. It is
            // reset to null after a mismatch, so the next drawing starts over as a first one.
            private List<LockPatternView.Cell> first;

            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // Fewer than 4 dots is rejected without touching first; for example, a 3-dot line
                // asks to connect 4 dots.
                if (pattern.size() < 4) {
                    dialog.setTitle(R.string.lp_msg_connect_4dots);
                } else if (first == null) {
                    first = pattern;
                    dialog.setTitle(R.string.lp_msg_redraw_pattern_to_confirm);
                } else if (first.equals(pattern)) {
                    // The pattern is stored in the form LockPatternUtils.patternToSha1 returns,
                    // not as cells.
                    getAppPreference().setPattern(LockPatternUtils.patternToSha1(pattern));
                    getAppPreference().setLockStyle(1);
                    showCheck(4);
                    dialog.dismiss();
                } else {
                    first = null;
                    dialog.setTitle(R.string.lp_msg_try_again);
                }
                // Every outcome clears the grid, so the next attempt starts empty.
                patternView.clearPattern();
            }
        });
    }

    /**
     * Moves the list's check mark to row 1 (none), 2 (passcode) or 4 (pattern).
     */
    private void showCheck(int row) {
        // Rows are found by view ids 1, 2 and 4 inside lin_passcode, each holding an image_check.
        // For example, showCheck(2) shows row 2's mark and hides those of rows 1 and 4.
        View list = findViewById(R.id.lin_passcode);
        for (int id : new int[]{1, 2, 4}) {
            list.findViewById(id).findViewById(R.id.image_check)
                    .setVisibility(id == row ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

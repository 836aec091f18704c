/*
 * Settings screen for choosing the lock type and toggling the random keyboard option. Rows are
 * inflated into lin_passcode with fixed view ids that also serve as click keys: 1 for none, 4 for
 * pattern, 2 for passcode and 3 for the switch row. The stored lock style decides which row shows
 * its check mark (-1 none, 0 passcode, 1 pattern). The switch image's tag holds its current
 * Boolean state. Clicks on pattern and passcode go to SecurityActivity; only choosing none updates
 * the check marks here, while the switch row flips the stored preference and the image.
 */
package com.beldezo.library.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldezo.library.R;
import com.beldezo.library.SecurityActivity;
import com.beldezo.library.preference.PreferenceFactory;

public class SecurityFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the rows; lookups on it find them by the small integer ids set in initItem and
     * initItemSwitch.
     */
    private LinearLayout linLock;

    public SecurityFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_security, container, false);

        //Init title menu.
        TextView tvBack = (TextView) root.findViewById(R.id.tv_nav_back);
        // Each header view is set only when it is found in the layout.
        if (tvBack != null) {
            tvBack.setText(R.string.title_settings);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.security_lock_title);
        }

        linLock = (LinearLayout) root.findViewById(R.id.lin_passcode);

        // Screen order differs from the ids: none, pattern, passcode, then the switch.
        linLock.addView(initItem(1, R.string.none));
        linLock.addView(initItem(4, R.string.pattern));
        linLock.addView(initItem(2, R.string.passcode));
        linLock.addView(initItemSwitch(3, R.string.pref_random_kayboard));

        // Exactly one check mark shows for style −1, 0 or 1; any other value leaves all three
        // marks hidden.
        int style = PreferenceFactory.getInstance(getActivity()).getLockStyle();
        changeSummary(linLock, 1, style == -1);
        changeSummary(linLock, 2, style == 0);
        changeSummary(linLock, 4, style == 1);
        // Sets the switch image from the stored preference, so its tag starts out equal to that
        // preference.
        changeCheck(linLock, 3, PreferenceFactory.getInstance(getActivity()).isRandomLock());
        return root;
    }

    @Override
    public void onClick(View v) {
        SecurityActivity activity = (SecurityActivity) getActivity();
        switch (v.getId()) {
            // Only this choice updates the check marks immediately; pattern and passcode leave
            // them to the activity.
            case 1:
                changeSummary(linLock, 1, true);
                changeSummary(linLock, 2, false);
                changeSummary(linLock, 4, false);
                activity.setNone();
                break;
            case 4:
                activity.setPattern();
                break;
            case 2:
                activity.setPin();
                break;
            case 3:
                // Inverts the stored flag, then flips the image through its tag. Tag and
                // preference stay in step because both started equal in onCreateView.
                boolean isRandomLock = PreferenceFactory.getInstance(activity).isRandomLock();
                isRandomLock = !isRandomLock;
                PreferenceFactory.getInstance(activity).setRandomLock(isRandomLock);
                changeCheckState(linLock, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the image only when the tag is unset or differs from the requested state. For example,
     * tag false and check true give switch_on and tag true.
     */
    private void changeCheck(LinearLayout parent, int itemId, boolean check) {
        View v = parent.findViewById(itemId);
        if (v != null) {
            ImageView swich = (ImageView) v.findViewById(R.id.img_select);
            // For the switch row, initItemSwitch renamed the image to itemId + 100 (3 becomes
            // 103), so the img_select lookup finds nothing and the search moves to linLock.
            if (swich == null) {
                swich = (ImageView) linLock.findViewById(itemId + 100);
            }
            if ((swich != null) && (swich.getTag() == null || ((Boolean) swich.getTag()) != check)) {
                swich.setVisibility(View.VISIBLE);
                swich.setTag(check);
                swich.setImageResource(check ? R.drawable.switch_on : R.drawable.switch_off);
            }
        }
    }

    /**
     * Flips the switch, treating a missing tag as off: tag false becomes switch_on with tag true,
     * and tag true becomes switch_off with tag false.
     */
    private void changeCheckState(LinearLayout parent, int itemId) {
        View v = parent.findViewById(itemId);
        if (v != null) {
            ImageView swich = (ImageView) v.findViewById(R.id.img_select);
            if (swich == null) {
                swich = (ImageView) linLock.findViewById(itemId + 100);
            }
            if (swich != null) {
                swich.setVisibility(View.VISIBLE);
                boolean state = false;
                if (swich.getTag() != null) state = (Boolean) swich.getTag();
                swich.setImageResource(state ? R.drawable.switch_off : R.drawable.switch_on);
                swich.setTag(!state);
            }
        }
    }

    private View initItem(int itemId, int title) {
        return initItem(itemId, getString(title));
    }

    @SuppressLint("InflateParams")
    private View initItem(int itemId, String title) {
        // Inflated with no parent, so addView supplies the row's layout params.
        View v = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_item3, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.title);
        tvTitle.setText(title);
        // This id is what onClick switches on and what changeSummary and changeCheck search for.
        v.setId(itemId);
        v.setOnClickListener(this);
        return v;
    }

    private View initItemSwitch(int itemId, int title) {
        return initItemSwitch(itemId, getString(title));
    }

    /**
     * INVISIBLE rather than GONE keeps the check mark's space, so the rows do not shift when the
     * selection changes.
     */
    private void changeSummary(LinearLayout parent, int itemId, boolean summary) {
        View v = parent.findViewById(itemId);
        if (v != null) {
            View tvSubTitle = v.findViewById(R.id.image_check);
            if (tvSubTitle != null) {
                tvSubTitle.setVisibility(summary ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @SuppressLint("InflateParams")
    private View initItemSwitch(int itemId, String title) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_item2, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.title);
        ImageView swich = (ImageView) v.findViewById(R.id.img_select);
        if (swich != null) {
            // The new id keeps the image reachable once the row's own id is set, and the initial
            // false tag matches the switch_off image.
            swich.setId(itemId + 100);
            swich.setTag(false);
            swich.setImageResource(R.drawable.switch_off);
        }
        tvTitle.setText(title);
        v.setId(itemId);
        v.setOnClickListener(this);
        return v;
    }
}

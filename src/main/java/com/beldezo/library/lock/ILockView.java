package com.beldezo.library.lock;

import com.beldezo.library.preference.PreferenceFactory;

/**
 * What the unlock pages (PIN, pattern) need of the lock screen that holds them.
 */
public interface ILockView {
    PreferenceFactory getAppPreference();

    void unlock(boolean notify);

    void reset();
}

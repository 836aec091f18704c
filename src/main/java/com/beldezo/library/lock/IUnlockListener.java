package com.beldezo.library.lock;

/**
 * Told when the lock screen has been unlocked.
 */
public interface IUnlockListener {
    void onUnlock();
}

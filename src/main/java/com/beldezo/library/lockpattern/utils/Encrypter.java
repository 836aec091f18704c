package com.beldezo.library.lockpattern.utils;

import android.content.Context;

import com.beldezo.library.lockpattern.LockPatternView;

import java.util.List;

/**
 * Turns a stored, encrypted pattern back into its cells.
 */
public interface Encrypter {

    List<LockPatternView.Cell> decrypt(Context context, char[] encryptedPattern);
}

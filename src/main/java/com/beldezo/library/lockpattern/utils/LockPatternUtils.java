/*
 * Hashes a drawn lock pattern into the 40-character hex text that the settings store and compare.
 * Each cell becomes one byte before SHA-1 is applied.
 */
package com.beldezo.library.lockpattern.utils;

import com.beldezo.library.lockpattern.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class LockPatternUtils {

    /**
     * The lowercase hex SHA-1 of the pattern's cell indexes (row * 3 + column), one byte per cell.
     */
    public static String patternToSha1(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // This is the cell's index on the 3 x 3 grid, so row 1, column 2 gives 5. The order of
            // the cells is kept, so the same cells drawn in another order hash differently.
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            StringBuilder hex = new StringBuilder(40);
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                // The mask stops sign extension, so byte -1 prints as ff and every byte gives
                // exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}

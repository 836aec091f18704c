/*
 * Keeps every lock screen setting in one private SharedPreferences file behind a lazily created
 * singleton, with a getter and a setter per key. Each getter supplies its own default for a key
 * never written. Each setter commits with apply, so the new value reads back at once while the
 * disk write happens later.
 */
package com.beldezo.library.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings of the lock screen, kept in one SharedPreferences file.
 */
public class PreferenceFactory {

    /**
     * This is the file name. Renaming it, or any key below, leaves the settings already stored
     * unreachable.
     */
    public static final String PREF_NAME = "lock_screen_settings";
    public static final String KEY_BG_ID = "bg_id";
    public static final String KEY_BG_PATH = "bg_path";
    public static final String KEY_LOCK_STYLE = "lock_style";
    public static final String KEY_RANDOM_LOCK = "random_lock";
    public static final String KEY_PIN = "pin_password";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_VIBRATE = "vibrate";
    public static final String KEY_PATTERN_HIDDEN = "pattern_hidden";
    public static final String KEY_LOCK_ENABLED = "lock_enabled";
    public static final String KEY_STATUS_BAR = "status_bar_visible";
    public static final String KEY_CUSTOM_STATUS = "custom_status";
    public static final String KEY_STATUS_BG_COLOR = "status_bg_color";
    public static final String KEY_EMERGENCY = "emergency_enabled";

    private static PreferenceFactory instance;
    private final SharedPreferences preferences;

    private PreferenceFactory(Context context) {
        // The application context is kept, so the singleton does not hold on to whichever Activity
        // or service asked for it first.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context passed on
     * later calls is not used.
     */
    public static synchronized PreferenceFactory getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceFactory(context);
        }
        return instance;
    }

    public int getBgId() {
        return preferences.getInt(KEY_BG_ID, 0);
    }

    public void setBgId(int bgId) {
        // Removing the path makes getBgIdPath return null again once a ready wallpaper id is
        // chosen. setBgIdPath does not clear the id, so both values can be stored at once.
        preferences.edit().putInt(KEY_BG_ID, bgId).remove(KEY_BG_PATH).apply();
    }

    /**
     * @return the path of an image chosen from the gallery, null when none
     */
    public String getBgIdPath() {
        return preferences.getString(KEY_BG_PATH, null);
    }

    public void setBgIdPath(String path) {
        preferences.edit().putString(KEY_BG_PATH, path).apply();
    }

    /**
     * @return -1 none, 0 passcode, 1 pattern
     */
    public int getLockStyle() {
        // The default is -1, so a fresh install has no lock style.
        return preferences.getInt(KEY_LOCK_STYLE, -1);
    }

    public void setLockStyle(int style) {
        preferences.edit().putInt(KEY_LOCK_STYLE, style).apply();
    }

    public boolean isRandomLock() {
        return preferences.getBoolean(KEY_RANDOM_LOCK, false);
    }

    public void setRandomLock(boolean randomLock) {
        preferences.edit().putBoolean(KEY_RANDOM_LOCK, randomLock).apply();
    }

    public String getPinPassword() {
        // Returns null until a passcode is set. The passcode is stored exactly as given.
        return preferences.getString(KEY_PIN, null);
    }

    public void setPinPassword(String pin) {
        preferences.edit().putString(KEY_PIN, pin).apply();
    }

    /**
     * @return the stored SHA-1 text of the pattern, null when none
     */
    public char[] getPattern(Context context) {
        String pattern = preferences.getString(KEY_PATTERN, null);
        return pattern == null ? null : pattern.toCharArray();
    }

    public void setPattern(String patternSha1) {
        // The text is stored as given. SecurityActivityTest expects the output of
        // LockPatternUtils.patternToSha1 here.
        preferences.edit().putString(KEY_PATTERN, patternSha1).apply();
    }

    public boolean isVibrate() {
        // Defaults differ by key: vibrate, status bar and custom status start on, while random
        // lock, hidden pattern, lock enabled and emergency start off.
        return preferences.getBoolean(KEY_VIBRATE, true);
    }

    public void setVibrate(boolean vibrate) {
        preferences.edit().putBoolean(KEY_VIBRATE, vibrate).apply();
    }

    public boolean isPatternHidden() {
        return preferences.getBoolean(KEY_PATTERN_HIDDEN, false);
    }

    public void setPatternHidden(boolean hidden) {
        preferences.edit().putBoolean(KEY_PATTERN_HIDDEN, hidden).apply();
    }

    public boolean isLockEnabled() {
        return preferences.getBoolean(KEY_LOCK_ENABLED, false);
    }

    public void setLockEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_LOCK_ENABLED, enabled).apply();
    }

    public boolean isStatusBarVisible() {
        return preferences.getBoolean(KEY_STATUS_BAR, true);
    }

    public void setStatusBarVisible(boolean visible) {
        preferences.edit().putBoolean(KEY_STATUS_BAR, visible).apply();
    }

    public boolean isCustomStatus() {
        return preferences.getBoolean(KEY_CUSTOM_STATUS, true);
    }

    public void setCustomStatus(boolean custom) {
        preferences.edit().putBoolean(KEY_CUSTOM_STATUS, custom).apply();
    }

    public int getStatusBgColor() {
        // The default colour has alpha 0x66 over black RGB.
        return preferences.getInt(KEY_STATUS_BG_COLOR, 0x66000000);
    }

    public boolean isEmergencyEnabled() {
        return preferences.getBoolean(KEY_EMERGENCY, false);
    }

    public void setEmergencyEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_EMERGENCY, enabled).apply();
    }
}

/*
 * Owns the full-screen overlay window that holds MainLockView. initLockView creates and adds the
 * view once and shows it, show toggles it, and unlock removes and releases it and may tell the
 * IUnlockListener. The static instance, set in the constructor, is how LockActivity and the lock
 * pages reach the newest LockView. LockerService.started is set by show and cleared by unlock.
 */
package com.beldezo.library.lock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.beldezo.library.lock.utils.StaticMethod;
import com.beldezo.library.lockview.MainLockView;
import com.beldezo.library.preference.PreferenceFactory;
import com.beldezo.library.service.LockerService;

/**
 * Puts the lock screen ({@link MainLockView}) over everything as a window of its own and takes
 * it away again. The last one made is the instance the lock pages reach.
 */
public class LockView implements ILockView {

    /**
     * Overwritten by each new LockView; getInsntance returns null until one is built.
     */
    private static LockView instance;

    private final Context context;
    private final IUnlockListener listener;
    private final WindowManager windowManager;
    private MainLockView mainLockView;

    public LockView(Context context, IUnlockListener listener) {
        this.context = context;
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        instance = this;
    }

    public static LockView getInsntance() {
        return instance;
    }

    @Override
    public PreferenceFactory getAppPreference() {
        return PreferenceFactory.getInstance(context);
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    @SuppressWarnings("deprecation")
    public void initLockView() {
        // Repeated calls add the window only once; later calls just show the existing view again.
        if (mainLockView == null) {
            // The overlay type depends on API: TYPE_APPLICATION_OVERLAY from 26, older system
            // types below. FLAG_SHOW_WHEN_LOCKED lets the window appear over the keyguard.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    StaticMethod.API >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
            mainLockView = MainLockView.fromXml(context);
            windowManager.addView(mainLockView, params);
            mainLockView.openLayout();
        }
        show(true);
    }

    public void show(boolean param) {
        // Does nothing before initLockView or after unlock, when no view exists, and started then
        // stays unchanged.
        if (mainLockView == null) return;
        mainLockView.show(param);
        LockerService.started = param;
    }

    public void resetScreen() {
        reset();
    }

    @Override
    public void reset() {
        if (mainLockView != null) mainLockView.reset();
    }

    /**
     * True for style -1, the none setting, and for any other negative value.
     */
    public boolean isUnsecures() {
        return getAppPreference().getLockStyle() < 0;
    }

    @Override
    public void unlock(boolean notify) {
        if (mainLockView != null) {
            // The view is detached, released and nulled, so a later initLockView builds a fresh
            // one. With no view, unlock still clears started and, with notify true, still calls
            // the listener.
            windowManager.removeView(mainLockView);
            mainLockView.unRegister();
            mainLockView = null;
        }
        LockerService.started = false;
        // With notify false, the lock is removed silently.
        if (notify) listener.onUnlock();
    }
}

package com.beldezo.library.lockpattern.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A wrapped asynchronized task view. It will take the given view as a progress view when the task is beginning
 * and dismiss it when the task is finished.
 */
public abstract class LoadingView<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private static final String CLASSNAME = LoadingView.class.getName();

    /**
     * The target progress view
     */
    private final View mView;

    /**
     * The delay time to show the progress view, the default is 500 ms.
     */
    private long mDelayTime = 500;

    /**
     * The flag of this task is finished or cancelled
     */
    private boolean mFinished = false;

    /**
     * The last exception set by the task
     */
    private Throwable mLastException;

    /**
     * Constructs a new wrapped loading view
     *
     * @param context The context
     * @param view    The target progress view
     */
    public LoadingView(@NonNull Context context, @NonNull View view) {
        mView = view;
    }

    @CallSuper
    @Override
    protected void onPreExecute() {
        /*
         * We post a delay; if the task is finished or cancelled before the delay,
         * the view is not shown.
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFinished) {
                    mView.setVisibility(View.VISIBLE);
                }
            }
        }, getDelayTime());
    }

    @CallSuper
    @Override
    protected void onPostExecute(Result result) {
        doFinish();
    }

    @CallSuper
    @Override
    protected void onCancelled() {
        doFinish();
        super.onCancelled();
    }

    /**
     * To finish this task, we denote that this task is finished and clear the view visibility
     */
    private void doFinish() {
        mFinished = true;
        mView.setVisibility(View.GONE);
    }

    public long getDelayTime() {
        return mDelayTime;
    }

    /**
     * Set the delay time to show the progress view, default is 500 ms
     *
     * @param delayTime The delay time to show
     * @return The current object, use to concat
     */
    @NonNull
    public LoadingView<Params, Progress, Result> setDelayTime(int delayTime) {
        mDelayTime = delayTime < 0 ? 0 : delayTime;
        return this;
    }

    /**
     * Set the value to {@link #mLastException}
     *
     * @param exception The last exception will be used
     */
    protected void setLastException(@Nullable Throwable exception) {
        mLastException = exception;
    }

    /**
     * Get the {@link #mLastException}
     *
     * @return The last exception or null
     */
    @Nullable
    public Throwable getLastException() {
        return mLastException;
    }
}

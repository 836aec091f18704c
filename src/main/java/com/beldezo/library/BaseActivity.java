package com.beldezo.library;

import android.support.v4.app.FragmentActivity;

/**
 * The activity the settings screens share.
 */
public class BaseActivity extends FragmentActivity {
}

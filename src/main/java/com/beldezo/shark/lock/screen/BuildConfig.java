package com.beldezo.shark.lock.screen;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

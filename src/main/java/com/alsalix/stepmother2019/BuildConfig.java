package com.alsalix.stepmother2019;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}

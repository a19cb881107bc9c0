package com.fenmelia.stonekiss;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

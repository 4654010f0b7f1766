package com.fenvifen.abbinger;

public final class BuildConfig {
  // Fields from default config.
  public static final String APPLICATION_ID = "com.example.stayapp";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "0.0.3";
  public static final String BUILD_TYPE = "release";
  public static final long _BUILDINFO_TIMESTAMP = 1679407586747L;
}

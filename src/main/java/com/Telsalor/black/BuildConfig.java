package com.Telsalor.black;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.Telsalor.black";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.0.black";
  public static final int VERSION_CODE = 1060;
}

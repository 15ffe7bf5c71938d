package com.jalvitra.welreno_atk4;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalvitra.welreno_atk4";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "atk4";
  public static final int VERSION_CODE = 3730;
  public static final String VERSION_NAME = "3.7.30";
}

package com.jalvitra.welreno_atk4;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name for JPush messages, prefixed with this application id.
     */
    public static final java.lang.String JPUSH_MESSAGE = "com.jalvitra.welreno_atk4.permission.JPUSH_MESSAGE";
  }
}

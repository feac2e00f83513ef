package com.welmeria.sms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.swipecrafts.saharasaccos";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "saharaSaccos";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "3.0.11";
}

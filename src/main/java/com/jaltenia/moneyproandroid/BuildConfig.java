package com.jaltenia.moneyproandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaltenia.moneyproandroid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleProduction";
  public static final String FLAVOR_services = "google";
  public static final String FLAVOR_version = "production";
  public static final int VERSION_CODE = 937;
  public static final String VERSION_NAME = "2.11.71";
}

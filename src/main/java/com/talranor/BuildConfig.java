package com.talranor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talranor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0.7";
  // Fields from build type: release
  public static final String SERVER_URL = "https://api.streaming.example/api/v2/";
  public static final String SHARE_DOMAIN = "www.streaming.example";
}

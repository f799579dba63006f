package com.dortatro.ningyou;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dortatro.ningyou";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_SDK_TIME = "1756894379031";
  public static final String BUILD_VERSION_NAME = "0.0.5";
}

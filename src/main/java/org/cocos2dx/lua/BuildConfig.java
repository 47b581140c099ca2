package org.cocos2dx.lua;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tllh.hssd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "屠龙烈火";
  public static final int VERSION_CODE = 204;
  public static final String VERSION_NAME = "2.0.4";
}

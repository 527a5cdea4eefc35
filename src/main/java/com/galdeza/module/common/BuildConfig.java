package com.galdeza.module.common;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.galdeza.module.common";
  public static final String BUILD_TYPE = "release";

  public static final String GIFT_BASE_URL = "https://managemall.example";
  public static final String ONE_APIWJJ_ADDRESS = "http://apiwjj.example/";
  public static final String SHOPLIVE_ADDRESS = "http://cmsapi.example/";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}

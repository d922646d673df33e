/*
 * Holds fixed build values as public static constants: a debug flag set to false, the application
 * id, build type, product and flavor names, and the version and flavor codes.
 */
package com.lanvonia.lanvonia;

/**
 * Build configuration constants.
 */
public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvonia.lanvonia.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lumoliveIr";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  public static final String PRODUCT_NAME = "lumolive";
  public static final String FLAVOR_SUFFIX = "ir";
  public static final int FLAVOR_CODE = 2;
}

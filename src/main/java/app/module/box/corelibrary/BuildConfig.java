package app.module.box.corelibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.valmevik.box.corelibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xmOnLine";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.valmevik.box.corelibrary";
}

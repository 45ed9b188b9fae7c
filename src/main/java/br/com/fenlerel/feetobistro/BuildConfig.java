package br.com.fenlerel.feetobistro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.fenlerel.gokul";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "india_gokul";
  public static final int VERSION_CODE = 102400;
  public static final String VERSION_NAME = "1.2.4";
  public static final String API_ENDPOINT = "http://restaurant-api.example/api/";
  public static final String PREF_NAME = "preferences";
}

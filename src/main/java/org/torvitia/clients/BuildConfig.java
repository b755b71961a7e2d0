package org.torvitia.clients;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.torvitia.clients";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "def_";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "3.8";
  public static final boolean IS_FORK = false;
  public static final String CONFIG_ID = "torvitia";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String API_URL = "http://127.0.0.1:18080/";
  public static final Boolean ADDING_SALON_BY_CODE_DISABLED = true;
}

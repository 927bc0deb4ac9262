package cn.cydelia.app.doctranslation;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "cn.cydelia.app.doctranslation";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 4;

  public static final String VERSION_NAME = "1.0.3";

  public static final String baseUrl = "https://api.translator.example/";

}

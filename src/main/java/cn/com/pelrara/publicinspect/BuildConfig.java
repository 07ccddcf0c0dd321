package cn.com.pelrara.publicinspect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.com.pelrara.publicinspect.jinjiang";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "jinjiang";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "V1.8.3";
}

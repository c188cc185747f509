package com.lorlezo.pipelin;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.lorlezo.pipelin";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 150618;
    public static final String VERSION_NAME = "15.6.18";
}

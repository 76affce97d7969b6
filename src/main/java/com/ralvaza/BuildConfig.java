package com.ralvaza;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.ralvaza.ziraatmobil";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "phone";
	public static final int VERSION_CODE = 1612131149;
	public static final String VERSION_NAME = "1.2.6";
}

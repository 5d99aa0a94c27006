/*
 * Declares the static JNI entry points through which the activity hands lifecycle events, storage
 * paths and device details to native code. Every method is native, so the library providing them
 * must be loaded before the first call, or an UnsatisfiedLinkError is thrown.
 */
package com.brisalin.android;

public class NativeGameActivity {

	/**
	 * Initialize the game
	 */
	public static native void initGame(final String cacheDir, final String dataDir, final String externalDir, final String assetDir, final String systemLanguage);
	
	/**
	 * Native activity events
	 */
	public static native void onPause();
	public static native void onResume();
	public static native void onStart();
	public static native void onStop();

	public static native void releaseGame();

	public static native void setAppVersionCode(String androidAppVersionCode);
	public static native void setAppVersionName(String androidAppVersionName);
	public static native void setDeviceModelName(String androidDeviceModelName);
	public static native void setFirmwareVersion(String androidFirmwareVersion);
	public static native void setMarketURL(String androidMarketURL);
	public static native void setOSVersion(String androidOSVersion);
	public static native void setPackageName(String androidPackageName);
	public static native void setPhoneNumber(String androidPhoneNumber);
	public static native void setPushID(String androidPushID);
	/**
	 * Receives the default display's pixel size, density scale and physical dots per inch from
	 * DisplayMetrics.
	 */
	public static native void setScreenMetrics(int width, int height, float density, float xdpi, float ydpi);
}

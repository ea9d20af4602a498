/*
 * Static build facts: the API level, read once at class load, plus writable device fields.
 */
package com.valvilia.sexy;

import android.os.Build;

public abstract class BuildInfo
{
	public final static int sdkInt = Build.VERSION.SDK_INT;
    
	public static boolean isLargeScreen = false;
	public static String deviceId = "";
	public static int count = 0;
}

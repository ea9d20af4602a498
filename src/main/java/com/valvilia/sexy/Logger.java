package com.valvilia.sexy;

import android.util.Log;

public abstract class Logger
{
	public static void logInfo(String message)
	{
		// All info messages share the "com.valvilia" tag. Debug and exception calls produce no
		// output, so the insets log in SexyRenderer prints nothing.
		Log.i("com.valvilia", message);
    }
	public static void logDebug(String message)
	{
    }
	public static void logException(Throwable x)
	{
    }
}

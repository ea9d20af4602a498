/*
 * Watches the whole process's lifecycle and, on ON_STOP (after the app's last activity has
 * stopped), tells the current SexyActivity that it entered the background. register installs one
 * shared observer, and later calls do nothing.
 */
package com.valvilia.sexy;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

public class ActivityLifecycleHook implements DefaultLifecycleObserver
{
	private static ActivityLifecycleHook instance;
	
	public static void register()
	{		
		if (ActivityLifecycleHook.instance == null)
		{
			ActivityLifecycleHook.instance = new ActivityLifecycleHook();
			ProcessLifecycleOwner.get().getLifecycle().addObserver(ActivityLifecycleHook.instance);
		}
	}
	
	ActivityLifecycleHook() {}

	@Override 
	public void onStop		(LifecycleOwner owner)
	{
		// Null when no activity is current, in which case nothing is notified.
		SexyActivity activity = SexyActivity.getCurrentActivity();
    	if(activity != null){
			activity.notifyEnteredBackground();
    	}
	} 
}

package com.valvilia.sexy;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.x_2;

public class ActivityLifecycleHook implements e_2
{
	private static ActivityLifecycleHook instance;
	
	/**
	 * Registers a single instance once. Later calls do nothing.
	 */
	public static void register()
	{		
		if (ActivityLifecycleHook.instance == null)
		{
			ActivityLifecycleHook.instance = new ActivityLifecycleHook();
			x_2.n().f().a(ActivityLifecycleHook.instance);
		}
	}
	
	ActivityLifecycleHook() {}

	@Override 
	public void a			(o_2 owner)		{ d_2.d(this, owner); } 

	@Override 
	public void b			(o_2 owner)		{ d_2.c(this, owner); } 

	@Override 
	public void c			(o_2 owner)		{ d_2.b(this, owner); } 
	
	@Override 
	public void e		(o_2 owner)
	{
		// Tells the current activity it entered the background. Does nothing when there is no
		// current activity.
		SexyActivity activity = SexyActivity.getCurrentActivity();
    	if(activity != null){
			activity.notifyEnteredBackground();
    	}
	} 

	@Override 
	public void f			(o_2 owner) 	{ d_2.a(this, owner); } 

	@Override 
	public void g			(o_2 owner) 	{} 
}

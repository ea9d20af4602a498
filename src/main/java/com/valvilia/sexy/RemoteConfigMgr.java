package com.valvilia.sexy;

import proguard.annotation.Keep;

/**
 * Placeholder for remote configuration data; nothing is loaded and no values are returned.
 */
public class RemoteConfigMgr extends SexyComponent
{	   
    @Keep public void RemoteConfigLoad(int theId)
    {
    }
    
    /**
     * Always returns null, so callers must cope with a missing value.
     */
    @Keep
    public String RemoteConfigGetVal(String theKey)
    {
    	return null;
    }
    
    @Override
    public void attach(SexyActivity theActivity)
    {
        super.attach(theActivity);
        // Native bindings are set up on every attach.
        NativeInitJNI();
    }
    
    private native void NativeInitJNI();
}

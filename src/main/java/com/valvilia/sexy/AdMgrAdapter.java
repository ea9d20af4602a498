package com.valvilia.sexy;

public class AdMgrAdapter extends AdMgrBase 
{
   	/**
   	 * Availability depends only on whether AdMgr reports being initialised.
   	 */
   	public static boolean isAdAvailable()
	{
   		return AdMgr.isInited();
	}
     
    public void onAdStateChanged(final boolean ready)
    {
    	isAdAvailable();
    }
    public void onAdEvent(final int param0)
    {
    }	
    /**
     * No ad network is built in, so there is no native ad to refresh or click.
     */
    public void refreshNativeAd(boolean force)
    {
    }
    public void clickNativeAd(int index)
    {
    }
}

package com.valvilia.sexy;

/**
 * One ad network implementation, as held in AdMgr.adItems. setupAds adds them; none is built in.
 */
public abstract class AdImpl {
}

/*
 * Abstract SexyComponent base for ad managers that adds no members.
 */
package com.valvilia.sexy;

public abstract class AdMgrBase extends SexyComponent
{	
}

/*
 * Abstract SexyComponent subclass that adds no members of its own.
 */
package com.valvilia.sexy;

public abstract class ServiceMgrBase extends SexyComponent
{
}

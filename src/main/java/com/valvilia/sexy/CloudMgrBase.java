/*
 * Abstract contract for cloud save managers: sign-in state and start, listing, reading, deleting
 * and writing named saves, each returning a boolean, plus a CloudMgr reference.
 */
package com.valvilia.sexy;

public abstract class CloudMgrBase extends SexyComponent
{
    public CloudMgr cloudMgr;   
    
    public abstract boolean IsSigningIn();
    public abstract boolean IsSignedIn();
    public abstract boolean listSaves();
    public abstract boolean readSave(String name, boolean onlyIfChanged);
    public abstract boolean deleteSave(String name);
    public abstract boolean saveSnapshot(String name, byte[] data);
    public abstract boolean startSignIn();
}

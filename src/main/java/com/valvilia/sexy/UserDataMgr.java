/*
 * Hands native code a lock object at attach and reacts to saved files through NotifyDataChanged. A
 * non-empty path goes to the media scanner, and the backup flag asks BackupManager to schedule a
 * backup. The static lock is the same object SexyBackupAgent holds during backup and restore.
 */
package com.valvilia.sexy;

import android.app.backup.BackupManager;
import android.content.Context;
import android.media.MediaScannerConnection;

import proguard.annotation.Keep;

public class UserDataMgr extends SexyComponent
{        
	private native void NativeInitJNI(Object lock);
 
    final static Object lock = new Object();
    
	@Override public void attach(SexyActivity theActivity)
	{
		super.attach(theActivity);
        
	    NativeInitJNI(lock);
	}
	
	private static abstract class MediaScanHelper {
	    static void scanFile(Context context, String path) {
	        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	    }
	}

	private static abstract class BackupHelper {
	    static BackupManager backupManager;
	    static void notifyChanged(Context context) {
			// One BackupManager is created on first use and reused for later calls.
			if (backupManager == null) {
				backupManager = new BackupManager(context);
			}
			backupManager.dataChanged();
	    }
	}
	
	@Keep
    public void NotifyDataChanged(final String path, final boolean backup)
    {			
		if (path.length() > 0)
		{
			MediaScanHelper.scanFile(activity, path);
		}		
		
		if (backup)
		{
			BackupHelper.notifyChanged(activity);			
		}

    }		

}

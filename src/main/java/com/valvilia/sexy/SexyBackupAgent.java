/*
 * Backup agent for the user files. For each backup it collects registry.bin plus every regular
 * file directly inside the users folder of the files directory, as paths relative to that
 * directory. It then registers a fresh UserFilesBackupHelper for those names under the key
 * userfiles and lets BackupAgentHelper do the work. Restore registers a helper with a single name,
 * which UserFilesBackupHelper replaces with each incoming entity's key. Both run while holding
 * UserDataMgr.lock, the same object UserDataMgr hands to native code at attach.
 */
package com.valvilia.sexy;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import proguard.annotation.Keep;

@Keep
public class SexyBackupAgent extends BackupAgentHelper
{
	/**
	 * Not recursive: it adds each regular file in filesDir/theDirName as a path relative to
	 * filesDir, so filesDir/users/save.dat becomes users/save.dat. Subfolders are skipped, and a
	 * missing files directory or target folder adds nothing.
	 */
	public static void collectFiles(Context theContext, String theDirName, Vector theFileNames)
	{		
		File aDir = theContext.getFilesDir();
		if (aDir == null)
			return;
		
		String aPath = aDir.getAbsolutePath() + "/";
		int aPrefLen = aPath.length();
		
		File aFullDir = new File(aPath, theDirName);
		
		File[] aFiles = aFullDir.listFiles();
		if (aFiles == null)
			return;
		
		for (File aFile : aFiles)
		{
			if (!aFile.isDirectory())
			{
				String aFileName = aFile.getAbsolutePath();
				// The length check keeps the substring from being empty or out of range when a
				// path is no longer than the prefix.
				if (aFileName.length() > aPrefLen)
					theFileNames.add(aFileName.substring(aPrefLen));
			}
		}
	}
	
	public void addFileHelper(String[] theFileNames)
	{
		UserFilesBackupHelper helper = new UserFilesBackupHelper(this, theFileNames);
        addHelper("userfiles", helper);		
	}
	
    public String[] getBackupFileNames()
    {
    	Vector aFileVec = new Vector();
    	
    	aFileVec.add("registry.bin");
    	collectFiles(this, "users", aFileVec);
    	
    	// The result is never empty, because registry.bin is always listed even if the users
    	// folder adds nothing.
    	return (String[]) aFileVec.toArray(new String[aFileVec.size()]);    	
    }
    
    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
            ParcelFileDescriptor newState) throws IOException 
    {
        // Hold the lock while the FileBackupHelper performs backup
        synchronized (UserDataMgr.lock) 
        {
        	String[] aFileNames = getBackupFileNames();
        	
            addFileHelper(aFileNames);
            super.onBackup(oldState, data, newState);
        }       	
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode,
            ParcelFileDescriptor newState) throws IOException 
    {
        // Hold the lock while the FileBackupHelper restores the file
        synchronized (UserDataMgr.lock) 
        {        	
        	// This single name is overwritten with each entity's key by
        	// UserFilesBackupHelper.restoreEntity before the base helper restores the data.
        	String[] aFileNames = new String[1];
        	aFileNames[0] = "filename";

            addFileHelper(aFileNames);
            super.onRestore(data, appVersionCode, newState);
        }       	
    }
}

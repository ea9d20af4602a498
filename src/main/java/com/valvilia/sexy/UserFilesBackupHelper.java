/*
 * FileBackupHelper that keeps its array of file names and, before each restore, overwrites the
 * first name with the incoming entity's key.
 */
package com.valvilia.sexy;

import android.app.backup.BackupDataInputStream;
import android.app.backup.FileBackupHelper;
import android.content.Context;

class UserFilesBackupHelper extends FileBackupHelper 
{
	// override to more readily get the backed-up file...
	
    UserFilesBackupHelper(Context context, String... files) 
    {
        super(context, files);
        
        fileNames = files;
    }

    String[] fileNames;
    
    @Override
    public void restoreEntity(BackupDataInputStream data)
    {
    	fileNames[0] = data.getKey();
    	
    	super.restoreEntity(data);
    }
}

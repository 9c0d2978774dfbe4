/*
 * Stages restored backup data in a temporary folder under the app's private files directory, then
 * moves it into place as the account's data folder. Both constructors set tempPath before calling
 * init, which derives tempDir and databasePath from it, so init must stay last. replaceIfNeeded
 * then deletes any existing account folder and renames the temp folder onto it.
 */
package com.jaltenia.moneyproandroid.datamanager.backup;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;

public class MPBackup {

    private final Context applicationContext;
    private final ILogger logger;
    private final MPBackupFile backupFile;
    public String tempPath;

    MPBackup(Context context, ILogger logger, MPBackupFile backupFile){
        this.applicationContext = context;
        this.logger = logger;
        this.backupFile = backupFile;
        // For account key abc the temp folder is .abc-temp, beside the .abc folder that
        // replaceIfNeeded renames it to.
        tempPath = "." + backupFile.getAccountPrimaryKey() + "-temp";
        init();
    }

    MPBackup(Context context, MPBackupFile backupFile, String uniqueRestoreTempId, ILogger logger) {
        this.applicationContext = context;
        this.logger = logger;
        this.backupFile = backupFile;
        this.tempPath = uniqueRestoreTempId;
        init();
    }

    public File tempDir;

    public String databasePath = "";

    public boolean replaceIfNeeded(){
        File contextFiles = applicationContext.getFilesDir();
        File accountDir = new File(contextFiles, "." + backupFile.getAccountPrimaryKey());

        // delete old account data if exist
        if( accountDir.exists() ){
            logger.d("Restore", "Delete previous data from disk");
            MPUtils.delete(accountDir);
        }

        logger.d("Restore", "Exist(pre) temp/account " + tempDir.exists() + "/" + accountDir.exists());
        // rename *"-temp" folder to "." + account key
        if( tempDir.renameTo(accountDir) ){
            logger.d("Restore", "Account temp dir " + tempDir + " renamed to " + accountDir.getPath());
        } else {
            // failed to rename temp folder, clear temp folder, return "false"
            MPUtils.delete(tempDir);
            return false;
        }

        logger.d("Restore", "Exist(after) temp/account " + tempDir.exists() + "/" + accountDir.exists());

        return true;
    }

    private void init(){
        File contextFiles = applicationContext.getFilesDir();
        tempDir = new File(contextFiles, tempPath);
        File file = new File(tempDir, "database.sql");
        databasePath = file.getPath();
    }

}

/*
 * Gives a display string for the date of an account's latest backup. The date is read from common
 * settings first. Only when none is stored does it scan the backup files listed by the backup
 * manager, take the newest creation date for that account key, and write the result back to
 * settings. Instances come from the nested Factory, which holds the injected settings and takes
 * the backup manager as a call argument.
 */
package com.jaltenia.moneyproandroid.datamanager.backup;

import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MPBackupLastDateManager {

    public static class Factory {
        private final MPCommonSettingsBase commonSettings;

        @Inject
        public Factory(MPCommonSettingsBase commonSettings) {
            this.commonSettings = commonSettings;
        }

        public MPBackupLastDateManager create(MPBackupManager backupManager) {
            return new MPBackupLastDateManager(commonSettings, backupManager);
        }
    }

    private final MPCommonSettingsBase commonSettings;
    private final MPBackupManager backupManager;
    private MPBackupLastDateManager(
        MPCommonSettingsBase commonSettings,
        MPBackupManager backupManager
    ) {
        this.commonSettings = commonSettings;
        this.backupManager = backupManager;
    }


    /**
     * Returns an empty string when neither settings nor the backup files yield a date.
     */
    public String getDate(String name) {
        Date lastBackupDate = getDateFromPreferences(name);
        if (lastBackupDate != null) {
            return reformatDate(lastBackupDate);
        }

        return "";
    }

    public void saveDate(String name, Date date) {
        commonSettings.setLastBackupDateForAccount(name, date);
    }

    /**
     * Returns null when there are no backups or none match the key. The first loop seeds with the
     * first match and the second keeps any later date; with matches at times 10, 30 and 20 the
     * result is 30.
     */
    private Date findDate(String name) {
        List<MPBackupFile> backups = backupManager.backupsInDirectory();
        if (backups.isEmpty()) { return null; }

        Date newestDate = null;
        for (MPBackupFile backup : backups) {
            if (backup.getAccountPrimaryKey().equals(name)) {
                newestDate = backup.getCreationDate();
                break;
            }
        }

        if (newestDate != null) {
            for (MPBackupFile backup : backups) {
                if (backup.getAccountPrimaryKey().equals(name)) {
                    if (newestDate.before(backup.getCreationDate())) {
                        newestDate = backup.getCreationDate();
                    }
                }
            }
        }
        return newestDate;
    }

    private Date getDateFromPreferences(String accountName) {

        Date date = commonSettings.lastBackupDateForAccount(accountName);

        if (date == null) {
            date = findDate(accountName);
            saveDate(accountName, date);
        }

        return date;
    }

    private String reformatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("LLLL d");
        return simpleDateFormat.format(date);
    }


}

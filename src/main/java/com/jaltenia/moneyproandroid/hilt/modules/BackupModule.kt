/*
 * Makes the MPBackupLastDateManager held by MPBackupManager injectable on its own.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BackupModule {

    /**
     * Provides BackupLastDateManager instance from BackupManager
     */
    @Provides
    @Singleton
    fun provideBackupLastDateManager(backupManager: MPBackupManager): MPBackupLastDateManager {
        // The instance is read from the backup manager, so Hilt must create MPBackupManager first;
        // @Singleton keeps the first returned object for every later injection.
        return backupManager.backupLastDateManager
    }

}

/*
 * Backs up the profiles of all accounts, and sets the settings flag only once that call returns
 * without throwing.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

private suspend fun MainActivityScreenModel.createBackupsForNewStorage() {
    backupManager.createBackupsForProfiles(accountManager.accounts)
    commonSettings.setBackupsForNewStorageCreated()
}

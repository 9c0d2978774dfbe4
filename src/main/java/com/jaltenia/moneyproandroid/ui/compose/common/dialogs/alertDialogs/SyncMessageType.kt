/*
 * A closed set of sync message kinds; only a deleted profile carries data, namely the profile's
 * name.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

sealed class SyncMessageType {
    data class ProfileDeleted(
        val profileName: String,
    ) : SyncMessageType()

    data object UserDisconnected : SyncMessageType()
    data object RestoreBackup : SyncMessageType()
}

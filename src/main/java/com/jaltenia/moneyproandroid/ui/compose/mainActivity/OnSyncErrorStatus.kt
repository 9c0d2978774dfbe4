/*
 * On a sync error, shows a dialog whose first action exports logs and whose second hides the
 * dialogs.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent

internal fun MainActivityScreenModel.onSyncStatus(hasError: Boolean) {
    if (hasError) {
        dialogEmitter.showDialog(DialogEvent.SyncErrorDialog(
            { exportLogs() },
            { dialogEmitter.hideDialogs() }
        ))
    }
}

/*
 * Declares the requests a caller can make for dialogs: hide them, show a progress dialog with an
 * optional title and message, or show a given DialogEvent.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent

interface IAlertDialogEmitter {
    fun hideDialogs()
    fun showProgressDialog(
        title: String? = null,
        message: String? = null,
    )
    fun showDialog(dialogEvent: DialogEvent)
}

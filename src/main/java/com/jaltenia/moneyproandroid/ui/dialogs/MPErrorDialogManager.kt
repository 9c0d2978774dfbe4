/*
 * Adds a dialog for online banking errors to the base error dialogs. The error and its arguments
 * become the message text, shown with a single OK button, and the activity can be closed when the
 * user backs out. The dialog is returned unshown, so the caller must show it.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter

import javax.inject.Inject

import onlineBanking.utils.MPOBErrorUtils

class MPErrorDialogManager @Inject constructor(activityContext: Context, export: MPLogExporter, supportManager: MPFeedbackSupportManager) : MPErrorDialogManagerBase(activityContext, export, supportManager) {

    fun dialogForOnlineBankingError(
        error: MPOBErrorUtils.Companion.OBError,
        needFinishActivity: Boolean,
        vararg args: Any
    ): Dialog {
        // The injected context must be an Activity, otherwise this cast throws ClassCastException.
        val activity = activityContext as Activity
        val errorDescription = MPOBErrorUtils.getErrorDescription(error, arrayOf(*args), context = activityContext)
        return MPDialogManager.dialogFragment(
            positiveButton = MPDialogManager.Button(
                text = activityContext.getString(R.string.OkButtonTitle),
                // OK only dismisses the dialog
                l = { _, _ -> }
            ),
            title = activityContext.getString(R.string.ErrorDialogTitle),
            text = errorDescription,
            dismissListener = null,
            activity = activity
        ).apply {
            // Back cancels the dialog.
            setOnCancelListener {
                // Only cancelling closes the activity; pressing OK leaves it open even when
                // needFinishActivity is true.
                if (needFinishActivity) {
                    activity.finish()
                }
            }
        }
    }
}

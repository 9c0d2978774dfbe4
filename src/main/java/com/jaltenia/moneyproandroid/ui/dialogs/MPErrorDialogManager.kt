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

    /**
     * The args fill in the error description. needFinishActivity applies only to the back press,
     * and OK never closes the activity.
     */
    fun dialogForOnlineBankingError(
        error: MPOBErrorUtils.Companion.OBError,
        needFinishActivity: Boolean,
        vararg args: Any
    ): Dialog {
        // activityContext must be an Activity, or this cast throws ClassCastException.
        val activity = activityContext as Activity
        val errorDescription = MPOBErrorUtils.getErrorDescription(error, *args, context = activityContext)
        return MPDialogManager.dialogFragment(
            action1 = MPDialogManager.Button(
                caption = activityContext.getString(R.string.OkButtonTitle),
                // OK only dismisses the dialog
                onClick = { _, _ -> }
            ),
            title = activityContext.getString(R.string.ErrorDialogTitle),
            message = errorDescription,
            onBackPressed = {
                if (needFinishActivity) {
                    activity.finish()
                }
            },
            fragmentManager = activity
        )
    }
}

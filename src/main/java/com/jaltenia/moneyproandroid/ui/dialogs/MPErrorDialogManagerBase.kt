package com.jaltenia.moneyproandroid.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter

import java.io.File

/**
 * Every method casts activityContext to Activity, so only an Activity context may be passed.
 */
open class MPErrorDialogManagerBase(
    protected val activityContext: Context,
    private val export: MPLogExporter,
    private val supportManager: MPFeedbackSupportManager,
) {

    /**
     * With blockActivity, both OK and back finish the activity, so the user cannot return to the
     * screen after the error.
     */
    fun dialog(errorCode: Int, blockActivity: Boolean): Dialog {
        val activity = activityContext as Activity
        return MPDialogManager.dialogFragment(
            action1 = MPDialogManager.Button(
                caption = activityContext.getString(R.string.OkButtonTitle),
                onClick = { _, _ ->
                    if (blockActivity) activity.finish()
                }
            ),
            title = activityContext.getString(R.string.ErrorDialogTitle),
            message = activityContext.getString(R.string.ErrorBackupRestoreDatabaseVersion, errorCode),
            onBackPressed = {
                if (blockActivity) activity.finish()
            },
            fragmentManager = activity
        )
    }

    /**
     * Back always finishes the activity. The only button sends diagnostic logs instead of
     * dismissing.
     */
    fun dialogWithSendLogs(errorCode: Int): Dialog {
        val activity = activityContext as Activity
        return MPDialogManager.dialogFragment(
            action1 = MPDialogManager.Button(
                caption = activityContext.getString(R.string.SendDiagnosticDataButtonTitle),
                onClick = { _, _ -> exportLogAndSendByEmail() }
            ),
            title = activityContext.getString(R.string.ErrorDialogTitle),
            message = activityContext.getString(R.string.ErrorBackupRestoreDatabaseVersion, errorCode),
            onBackPressed = {
                activity.finish()
            },
            fragmentManager = activity
        )
    }

    private fun exportLogAndSendByEmail() {
        export.export(object : MPLogExporter.ExportHandler {

            override fun exportCompleted(output: File) {
                try {
                    // A missing export file is reported as code 0. Export failure or any exception
                    // while sending is reported as code 1. Both dialogs finish the activity when
                    // closed.
                    if (!output.exists()) {
                        dialog(0, true).show()
                        return
                    }
                    val uri = Uri.fromFile(output)
                    startSendEmailIntent(uri)
                } catch (e: Exception) {
                    dialog(1, true).show()
                }
            }

            override fun exportFailed() {
                dialog(1, true).show()
            }
        })
    }

    private fun startSendEmailIntent(uri: Uri) {
        val activity = activityContext as Activity
        // The mail intent is built only inside this callback, after the user data has been
        // collected.
        supportManager.collectUserData { text ->
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                // The mailto data makes ACTION_SENDTO match email apps only.
                data = Uri.parse("mailto:support@vendor.example")
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "Diagnostic Data")
                putExtra(Intent.EXTRA_TEXT, text)
            }
            activity.startActivity(Intent.createChooser(emailIntent, activityContext.getString(R.string.SendDiagnosticDataButtonTitle)))
        }
    }
}

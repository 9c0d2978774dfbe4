/*
 * Builds error dialogs over an activity context and can send diagnostic logs by mail. dialog and
 * dialogWithSendLogs return dialogs that the caller must show. The send button of the second
 * starts exportLogAndSendByEmail, which exports the log file and passes it to
 * startSendEmailIntent. That method adds the collected user data and opens a mail chooser. Every
 * failure on that path shows dialog with blockActivity true, so the activity finishes once the
 * user answers it.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class MPErrorDialogManagerBase(
    protected val activityContext: Context,
    private val export: MPLogExporter,
    private val supportManager: MPFeedbackSupportManager,
) {

    /**
     * The error code is formatted into the message. With blockActivity true, both OK and back
     * finish the activity; with false, both only dismiss the dialog.
     */
    fun dialog(errorCode: Int, blockActivity: Boolean): Dialog {
        val activity = activityContext as Activity
        return MPDialogManager.dialogFragment(
            positiveButton = MPDialogManager.Button(
                text = activityContext.getString(R.string.OkButtonTitle),
                l = { _, _ ->
                    if (blockActivity) activity.finish()
                }
            ),
            title = activityContext.getString(R.string.ErrorDialogTitle),
            text = activityContext.getString(R.string.ErrorBackupRestoreDatabaseVersion, errorCode),
            dismissListener = null,
            activity = activity
        ).apply {
            // Back cancels the dialog.
            setOnCancelListener {
                if (blockActivity) activity.finish()
            }
        }
    }

    fun dialogWithSendLogs(errorCode: Int): Dialog {
        val activity = activityContext as Activity
        return MPDialogManager.dialogFragment(
            positiveButton = MPDialogManager.Button(
                text = activityContext.getString(R.string.SendDiagnosticDataButtonTitle),
                l = { _, _ -> exportLogAndSendByEmail() }
            ),
            title = activityContext.getString(R.string.ErrorDialogTitle),
            text = activityContext.getString(R.string.ErrorBackupRestoreDatabaseVersion, errorCode),
            dismissListener = null,
            activity = activity
        ).apply {
            // Back cancels the dialog.
            setOnCancelListener {
                // Backing out here always finishes the activity, unlike in dialog, where this
                // depends on a flag.
                activity.finish()
            }
        }
    }

    private fun exportLogAndSendByEmail() {
        CoroutineScope(Dispatchers.Main).launch {
            // A failed export becomes null through getOrNull and shows dialog(1, true).
            val output = export.export().getOrNull()
            if (output == null) {
                dialog(1, true).show()
                return@launch
            }
            try {
                // A result file that does not exist on disk shows dialog(0, true) instead.
                if (!output.exists()) {
                    dialog(0, true).show()
                    return@launch
                }
                val uri = Uri.fromFile(output)
                // startSendEmailIntent launches its own coroutine, so its failures reach that
                // coroutine's handler and not this catch.
                startSendEmailIntent(uri)
            } catch (e: Exception) {
                dialog(1, true).show()
            }
        }
    }

    private fun startSendEmailIntent(uri: Uri) {
        val activity = activityContext as Activity
        // The mail intent is built only after the user data has been collected.
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, _ -> dialog(1, true).show() }) {
            val text = supportManager.collectUserData()
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@vendor.example")
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "Diagnostic Data")
                // The log file goes as an attached stream and the collected user data as the body
                // text.
                putExtra(Intent.EXTRA_TEXT, text)
            }
            // Wrapping the intent in a chooser makes the user pick the mail app, titled with the
            // send button's text.
            activity.startActivity(Intent.createChooser(emailIntent, activityContext.getString(R.string.SendDiagnosticDataButtonTitle)))
        }
    }
}

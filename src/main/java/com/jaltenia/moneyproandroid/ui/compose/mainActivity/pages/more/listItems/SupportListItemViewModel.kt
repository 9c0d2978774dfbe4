/*
 * Handles the support entries of a "more" page: it forwards bottom-sheet items to an emitter and
 * sends support requests with attached files. Each export shows a progress dialog, then runs in
 * viewModelScope: it exports the logs, turns files into URIs through UriUtils, opens the support
 * activity and hides the dialogs. The anonymized-backup path also builds an anonymized copy of the
 * current account and saves it as a backup on external storage, attaching it after the log file.
 * Every failure branch that the code checks goes through showErrorSnackbar, which closes the
 * dialogs and shows one shared error message.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPAnonymizedAccountCreator
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

class SupportListItemViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val bottomSheetDialogEmitter: IBottomDialogEmitter,
    private val alertDialogEmitter: IAlertDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val currentAccountProvider: ICurrentAccountProvider,
    private val logExporter: MPLogExporter,
    private val supportManager: MPFeedbackSupportManager,
    private val backupManager: MPBackupManager,
    private val anonymizedAccountCreator: MPAnonymizedAccountCreator,
) : ViewModel() {

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomSheetDialogEmitter.showDialog(items)
    }

    fun exportLogs(activity: Activity) {
        // The progress dialog opens before the coroutine starts, so it covers the whole export;
        // each exit path then closes it, either through hideDialogs or through showErrorSnackbar.
        alertDialogEmitter.showProgressDialog()

        viewModelScope.launch {
            // export yields a Result and getOrNull turns a failure into null; the run block then
            // either returns the file or ends the coroutine after the error snackbar, so logFile
            // is non-null from here on.
            val logFile = logExporter.export().getOrNull().run {
                if (this == null) {
                    showErrorSnackbar()
                    return@launch
                } else {
                    this
                }
            }
            val attachments = listOf(
                UriUtils.uriForFile(logFile, applicationContext),
            )

            // hideDialogs runs only after showSupportActivity returns, so the progress dialog
            // stays visible until then.
            supportManager.showSupportActivity(activity, attachments)
            alertDialogEmitter.hideDialogs()
        }
    }

    fun exportAnonymizedBackup(activity: Activity) {
        alertDialogEmitter.showProgressDialog()

        viewModelScope.launch {
            // The log export comes first, so a failed log export ends the coroutine before any
            // account is anonymized or saved.
            val logFile = logExporter.export().getOrNull().run {
                if (this == null) {
                    showErrorSnackbar()
                    return@launch
                } else {
                    this
                }
            }

            try {
                val profile = currentAccountProvider.current

                val impersonalAccount = anonymizedAccountCreator.createAnonymizedProfile(profile)

                // A null profile is logged at debug level and reported through the error snackbar;
                // no backup is written.
                if (impersonalAccount == null) {
                    logger.d(tag(), "{exportAnonymizedBackup} null impersonalAccount")
                    showErrorSnackbar()
                    return@launch
                }

                val mpBackupFile = MPUtils.anonBackupFilePathExternalStorage(applicationContext)
                // The backup goes into the external-storage folder for anonymized backups; a null
                // path means nothing usable was saved.
                val backupFilePath = backupManager.saveBackup(impersonalAccount, directory = mpBackupFile)

                if (backupFilePath == null) {
                    showErrorSnackbar()
                    return@launch
                }

                val backupUri = UriUtils.uriForFile(File(backupFilePath), applicationContext)

                // The log file is attached first, then the backup.
                val attachments = listOf(
                    UriUtils.uriForFile(logFile, applicationContext),
                    backupUri,
                )
                supportManager.showSupportActivity(activity, attachments)
                alertDialogEmitter.hideDialogs()
            } catch (e: IOException) {
                logger.exception(tag(), e)
                showErrorSnackbar()
                return@launch
            }
        }
    }

    //    -----------------------------------------------------------------------------------------------------------------
//    ----------------------------------            PRIVATE                -----------------------------------------------
//    -----------------------------------------------------------------------------------------------------------------

    private fun showErrorSnackbar() {
        // The dialogs close before the snackbar appears, so no progress dialog is left behind it;
        // the message is read from resources through the application context.
        alertDialogEmitter.hideDialogs()
        val errorMsg = applicationContext.getString(R.string.ErrorDirectConnectHeader)
        snackbarEmitter.showSnackbar(errorMsg)
    }
}

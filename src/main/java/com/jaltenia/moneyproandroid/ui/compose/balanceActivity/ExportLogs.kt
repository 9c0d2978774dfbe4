/*
 * Builds a banking-info log for the current balance and an exported log file, turns both into URIs
 * and opens the support screen with them. Any failed step shows an error snackbar instead. Dialogs
 * are hidden at the end in every case.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import android.app.Activity
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.UriUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun BalanceScreenModel.exportLogs(
    coroutineScope: CoroutineScope,
    logExporter: MPLogExporter,
    context: Activity
) {
    try {
        val currentBalance = balanceObj
        val errorLogResult = logExporter.bankingInfoForBalance(currentBalance)
        // The failure is logged before the isFailure check, so it is recorded even though the user
        // only sees a generic snackbar.
        errorLogResult.exceptionOrNull()?.let {
            logger.d(coroutineScope.tag(), "onExportLogsClick: ${it.cause}")
        }
        if (errorLogResult.isFailure) {
            showErrorSnackbar()
            return
        }
        val errorLog = errorLogResult.getOrThrow()
        val logFile = logExporter.export().getOrNull()
        if (logFile == null) {
            showErrorSnackbar()
            return
        }
        if (!errorLog.exists() || !logFile.exists()) {
            showErrorSnackbar()
            return
        }
        val errorUri = UriUtils.uriForFile(errorLog, applicationContext)
        val logUri = UriUtils.uriForFile(logFile, applicationContext)
        supportManager.get().showSupportActivity(context, listOf(errorUri, logUri))
    } finally {
        // Runs after the early returns and after exceptions too, so dialogs are hidden whichever
        // way the function exits.
        dialogEmitter.hideDialogs()
    }
}

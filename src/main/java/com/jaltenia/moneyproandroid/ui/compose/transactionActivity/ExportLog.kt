/*
 * Runs the log exporter and returns its file, or null when the export result is a failure.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import java.io.File

suspend fun TransactionScreenModel.exportLog(): File? {
    val exporter = logExporter.get()
    return exporter.export().getOrNull()
}

/*
 * Writes diagnostic text files into the app's external files directory and returns each file
 * wrapped in a Result so callers can pass it on. One path dumps every row of the internal log
 * database as formatted lines. The other two look up an online balance's connection and account
 * through the online-banking managers and write a short identifier summary. All three run on the
 * IO dispatcher, open their target through openWriteStream, and report failures through the shared
 * log as well as through Result.failure.
 */
package com.jaltenia.moneyproandroid.datamanager.dmn

import android.content.Context
import android.util.Log
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.MPLog
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onlineBanking.logic.MPOnlineBankingLogic

@Singleton
class MPLogExporter @Inject constructor(@ApplicationContext val applicationContext: Context,
                                        private val bankingLogic : MPOnlineBankingLogic,
                                        private val balanceLogic : MPBalanceLogic,
    private val log: MPLog) {
    /**
     * Returned by export when openWriteStream yields null, so a caller can tell "file could not be
     * opened" apart from a failure while reading logs.
     */
    class NoLogFileException : Exception()

    /**
     * Log database handle behind the injected MPLog; export reads its rows directly with SQL
     * instead of going through MPLog.
     */
    private val dmnLog = log.internalLog

    /**
     * Any exception while querying or writing is logged and turned into Result.failure rather than
     * thrown to the caller.
     */
    suspend fun export(): Result<File> = withContext(Dispatchers.IO) {
        // FileOutputStream opens without append, so each export replaces the previous applog.txt
        // instead of adding to it.
        val outputStream = openWriteStream(EXPORT_FILENAME) ?: return@withContext Result.failure(NoLogFileException())

        try {
            val cursor = dmnLog.logDatabase.db.rawQuery("SELECT * FROM logs", arrayOf())
            with(cursor) {
                // On an empty table isAfterLast is already true after this call, so the loop
                // writes nothing and the result is an empty file.
                moveToFirst()

                while (!isAfterLast) {
                    // Columns are read by position: 1 holds epoch milliseconds, and 8, 5, 3 and 4
                    // fill the level, timestamp, class and message slots.
                    val date = Date(getLong(1))
                    val format = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
                    val logLevel = getString(8)
                    val timestamp = getString(5)
                    val logClass = getString(3)
                    val message = getString(4)
                    // For example, a row with class "Sync", timestamp "t1", level "E" and message
                    // "boom" becomes "[02/03/2024 04:05:06.789] Sync,t1: E (boom)" plus a newline.
                    val string = String.format(Locale.getDefault(), "[%s] %s,%s: %s (%s)\n", format.format(date), logClass, timestamp, logLevel, message)

                    outputStream.write(string.toByteArray())
                    moveToNext()
                }

                close()
                outputStream.flush()
            }

            // Rebuilds the File from the same directory and name that openWriteStream used, so it
            // points at what was just written.
            return@withContext Result.success(File(MPUtils.externalFilePath(applicationContext), EXPORT_FILENAME))
        } catch (exception: Exception) {
            exception(exception)
            Result.failure(exception)
        }
    }

    suspend fun bankingInfoForBalance(balance: MPBalance): Result<File> = withContext(Dispatchers.IO) {
        try {
            val filename = "account_info.txt"
            // The stream is opened before either lookup, so a failed connection or account fetch
            // still leaves an existing file truncated to empty.
            val outputStream = openWriteStream(filename) ?: return@withContext Result.failure(Exception("Could not open write stream"))
            val uniqueProviderId = balance.uniqueProviderId()
            val getConnectionResult = bankingLogic.connectionManager.fetchConnection(uniqueProviderId)
            // The original error is dropped here; the caller only gets a generic message, and
            // nothing is logged for this case.
            if (getConnectionResult.exceptionOrNull() != null) return@withContext Result.failure(Exception("Failed to fetch connection"))

            val connection = getConnectionResult.getOrThrow()
            val accountResult = bankingLogic.accountManager.fetchAccount(balance.obAccountIdentifier, uniqueProviderId)
            if (accountResult.exceptionOrNull() != null ) return@withContext Result.failure(Exception("Failed to fetch account"))

            val account = accountResult.getOrThrow()

            val string = StringBuilder()
            string.append("*** Online balance ***\n")
            string.append("Provider code: ${balance.obBankCode}\n")
            string.append("Source: ${balance.obSource}\n")
            string.append("Account ID: ${balance.obAccountIdentifier}\n")
            string.append("Connection ID: ${connection.id}\n")
            string.append("Account type: ${account.type}\n")
            // The last line has no trailing newline, so the file ends right after the customer id.
            string.append("Customer ID: ${connection.customerId}")

            outputStream.write(string.toString().toByteArray())
            outputStream.flush()

            return@withContext Result.success(File(MPUtils.externalFilePath(applicationContext), filename))
        } catch (exception: Exception) {
            log.exception(tag(this), exception)
            Result.failure(exception)
        }
    }

    suspend fun bankingInfoForTransaction(transaction: MPTransactionBase): Result<File> = withContext(Dispatchers.IO) {
        try {
            val filename = "transaction_info.txt"
            // Resolved before the stream is opened, so a transaction with no online balance
            // touches no file at all.
            val onlineBalance = transaction.getOnlineBalance(balanceLogic) ?: return@withContext Result.failure(Exception("Online balance not found"))
            val outputStream = openWriteStream(filename) ?: return@withContext Result.failure(Exception("Could not open write stream"))
            val uniqueProviderId = onlineBalance.uniqueProviderId()
            val getConnectionResult = bankingLogic.connectionManager.fetchConnection(uniqueProviderId)
            if (getConnectionResult.exceptionOrNull() != null) return@withContext Result.failure(Exception("Failed to fetch connection"))

            val connection = getConnectionResult.getOrThrow()
            val accountResult = bankingLogic.accountManager.fetchAccount(onlineBalance.obAccountIdentifier, uniqueProviderId)
            if (accountResult.exceptionOrNull() != null ) return@withContext Result.failure(Exception("Failed to fetch account"))

            val account = accountResult.getOrThrow()

            val string = StringBuilder()
            string.append("*** Online balance ***\n")
            string.append("Provider code: ${onlineBalance.obBankCode}\n")
            string.append("Source: ${onlineBalance.obSource}\n")
            string.append("Transaction ID: ${transaction.obTransactionId}\n")
            string.append("Account ID: ${onlineBalance.obAccountIdentifier}\n")
            string.append("Connection ID: ${connection.id}\n")
            string.append("Account type: ${account.type}\n")
            string.append("Customer ID: ${connection.customerId}")

            outputStream.write(string.toString().toByteArray())
            outputStream.flush()

            return@withContext Result.success(File(MPUtils.externalFilePath(applicationContext), filename))
        } catch (exception: Exception) {
            log.exception(tag(this), exception)
            Result.failure(exception)
        }
    }

    /**
     * Creates the target directory and file when they are missing, then returns a fresh stream;
     * any failure is logged and mapped to null.
     */
    private fun openWriteStream(filename: String): OutputStream? {
        try {
            val dirPath = MPUtils.externalFilePath(applicationContext)

            // Create the directory if it does not exist yet
            if (!dirPath.exists()) {
                dirPath.mkdirs()
            }

            val file = File(dirPath, filename)
            if (!file.exists()) {
                file.delete()
                file.createNewFile()
            }

            // Prints the resolved path to logcat under the "Log" tag, which helps when locating
            // the exported file on a device.
            Log.d("Log", "Log path = ${file.path}")
            return FileOutputStream(file)
        } catch (exception: Exception) {
            exception(exception)
            return null
        }
    }

    /**
     * Shared helper that sends errors to MPLog tagged with this class.
     */
    private fun exception(exception: Exception) {
        log.exception(tag(this), exception)
    }

    companion object {
        /**
         * Fixed name, so every export overwrites the same file.
         */
        const val EXPORT_FILENAME = "applog.txt"
    }
}

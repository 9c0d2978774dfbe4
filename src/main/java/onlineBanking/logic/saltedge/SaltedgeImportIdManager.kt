/*
 * Rewrites the day-timestamp prefix of online-banking transaction import ids and moves each linked
 * online category to the rewritten id. A listener set up in the constructor starts a full pass on
 * the executor when the database updater reports the ConvertIDs event; convertImportIdFromSync
 * does the same for one transaction during sync through a caller-supplied executor. Both paths
 * save the transaction first, then, if another category already holds the new id, convert that
 * category's transaction recursively, and finally re-key the old category. A caller-owned list of
 * ids shared across calls stops this recursion from revisiting an id.
 */
package onlineBanking.logic.saltedge

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic

class SaltedgeImportIdManager @Inject constructor(private val logger: ILogger,
                                                  private val executor: IExecutor,
                                                  private val saltedgeCategoryLogic: MPOnlineCategoryLogic,
                                                  private val onlineBankingTransactionLogic: MPOnlineBankingTransactionLogic,
                                                  private val transactionFetcher: MPTransactionFetcher,
                                                  databaseUpdater: MPDatabaseUpdater) {

    init {
        // The listener receives the event as a string and acts only on the ConvertIDs value,
        // ignoring every other event.
        databaseUpdater.setListener {
            if (it == "MPDatabaseUpdater.Event.ConvertIDs") {
                convertOldImportIds()
            }
        }
    }

    private fun convertOldImportIds() {
        logger.d(tag(), "convertOldImportIds")
        // The whole pass runs inside one database runnable, which is passed down as the owner so
        // every direct update and lookup uses that runnable's database. One duplicate list serves
        // the entire pass, so an id followed once is not followed again for a later transaction.
        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                val transactions = transactionFetcher.fetchOnlineTransactions(database)
                val importIdsForDuplicate = mutableListOf<String>()
                for (transaction in transactions)
                    convertImportId(transaction, importIdsForDuplicate, this)
            }
        })
    }

    /**
     * Same steps as convertImportId, but the transaction save and the category re-key are queued
     * on the given executor instead of written directly. Categories and duplicate transactions are
     * looked up without an explicit database context.
     */
    fun convertImportIdFromSync(transaction: MPTransaction,
                                importIdsForDuplicate: MutableList<String>,
                                executor: IExecutor) {
        logger.d(tag(), "convertImportIdFromSync")
        val oldImportId = transaction.importId

        convertImportIdForTransaction(transaction)
        // An unchanged id means generateNewImportId mapped it to itself, so nothing is saved or
        // re-keyed.
        if (oldImportId == transaction.importId) {
            logger.d(tag(), "import id is converted already")
            return
        }

        executor.execute(transaction.update())
        val category = saltedgeCategoryLogic.getObject(oldImportId)
        val newCategory = saltedgeCategoryLogic.getObject(transaction.importId)

        // A category already stored under the new id belongs to another transaction that still
        // carries that id. That transaction is converted first, moving its category away before
        // this transaction's category is re-keyed onto the id.
        if (newCategory != null) {
            logger.d(tag(), "duplicate obCategory detected for import id: " + transaction.importId)
            val duplicateIdTransaction = onlineBankingTransactionLogic.fetchObjectByImportId(newCategory.primaryKey)
            //if duplicate id transaction exist and he had not convert import id yet
            if (duplicateIdTransaction != null) {
                if (isNotConvertedImportId(transaction.importId!!)) {
                    logger.d(tag(), "import id not converted")
                    // Recording the id before recursing stops two transactions from converting
                    // each other endlessly.
                    if (!importIdsForDuplicate.contains(transaction.importId)) {
                        logger.d(tag(), "try to convert")
                        importIdsForDuplicate.add(transaction.importId)
                        convertImportIdFromSync(duplicateIdTransaction, importIdsForDuplicate, executor)
                    }
                }
            } else {
                logger.d(tag(), "transaction for this import id don't exist")
            }
        }

        if (category != null) {
            // The re-key runs after the queued transaction update on the same executor. The
            // primary key changes by deleting the row, setting the new key and committing it
            // again.
            executor.execute(object : MPDatabaseRunnable() {
                override fun run() {
                    logger.d(tag(), "start refresh obCategory: " + category.primaryKey)
                    category.deleteDirectly(this)
                    category.primaryKey = transaction.importId
                    category.commitDirectly(this)
                }
            })
        } else {
            logger.d(tag(), "obCategory for id $oldImportId not found")
        }
    }

    /**
     * An empty import id is left as it is. An id that cannot be parsed becomes empty, which
     * differs from the old value, so callers still save it.
     */
    private fun convertImportIdForTransaction(transaction: MPTransaction) {
        logger.d(tag(), "convertImportIdForTransaction " + transaction.primaryKey)

        if (transaction.importId.isNotEmpty()) {
            transaction.importId = generateNewImportId(transaction.importId, logger) ?: ""
        }
    }

    /**
     * Returns true unless the prefix seconds, read in the default time zone, fall on minute 0 of
     * Calendar.HOUR 0. HOUR is the 12-hour field, so both midnight and noon count as converted. A
     * prefix that is not a number also returns false.
     */
    private fun isNotConvertedImportId(importId: String): Boolean {
        logger.d(tag(), "isConvertedImportId: $importId")

        val tokens = importId.split('_').toTypedArray()
        if (tokens.isEmpty()) {
            logger.d(tag(), "incorrect import id")
            return false
        }

        val milliseconds: Long = try {
            tokens[0].toLong()
        } catch (e: NumberFormatException) {
            logger.d(tag(), "incorrect import id")
            return false
        }

        val date = Date(milliseconds * 1000)
        val calendar = Calendar.getInstance()
        calendar.time = date
        return !(calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.HOUR) == 0)
    }

    /**
     * Direct-write form used by the full pass. Unlike the sync path, it re-keys the category
     * without first checking that one was found for the old id.
     */
    private fun convertImportId(transaction: MPTransaction, importIdsForDuplicate: MutableList<String>, owner: MPDatabaseRunnable) {
        logger.d(tag(), "convertImportId")
        val oldImportId = transaction.importId

        convertImportIdForTransaction(transaction)
        if (oldImportId == transaction.importId) {
            logger.d(tag(), "import id is converted already")
            return
        }

        transaction.updateDirectly(owner)
        val category = saltedgeCategoryLogic.getObject(MPContext(owner.database), oldImportId)
        val newCategory = saltedgeCategoryLogic.getObject(MPContext(owner.database),
                transaction.importId)

        if (newCategory != null) {
            logger.d(tag(), "duplicate obCategory detected for import id: " + transaction.importId)
            val duplicateIdTransaction = onlineBankingTransactionLogic.fetchObjectByImportId(newCategory.primaryKey,
                    MPContext(owner.database))
            //if duplicate id transaction exist and he had not convert import id yet
            if (duplicateIdTransaction != null) {
                if (isNotConvertedImportId(transaction.importId!!)) {
                    logger.d(tag(), "import id not converted")
                    if (!importIdsForDuplicate.contains(transaction.importId)) {
                        logger.d(tag(), "try to convert")
                        val duplicateImportId = transaction.importId!!
                        importIdsForDuplicate.add(duplicateImportId)
                        convertImportId(duplicateIdTransaction, importIdsForDuplicate, owner)
                    }
                }
            } else {
                logger.d(tag(), "transaction for this import id don't exist")
            }
        }

        category.deleteDirectly(owner)
        category.primaryKey = transaction.importId
        category.commitDirectly(owner)
    }

    companion object {

        /**
         * Builds an id of the form "<seconds>_<md5><flag>": the date truncated to 00:00:00.000 UTC
         * in whole seconds, so always a multiple of 86400, then the hash of formatted amount,
         * description and bank code, then 1 for income or 0 otherwise. A null date uses the
         * current time.
         */
        fun identifierWithBankCode(bankCode: String,
                                   date: Date?,
                                   amount: Double,
                                   description: String?,
                                   isIncome: Boolean,
                                   logger: ILogger): String {
            val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            cal.time = date ?: Date()
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0

            val timeIntervalSince1970 = (cal.timeInMillis / 1000).toInt()

            logger.d("SaltedgeImportIdManager", "identifierWithBankCode, date=$date, generated time interval: $timeIntervalSince1970")
            return String.format("%d_%s%d", timeIntervalSince1970, MPUtils.OBmd5(MPNumberUtilsJava.formatOBIdentifierValue(amount) + description + bankCode), if (isIncome) 1 else 0)
        }

        /**
         * Only the first two underscore-separated tokens are used, and anything after a second
         * underscore is dropped. Returns null when there are fewer than two tokens or the first is
         * not a number.
         */
        fun generateNewImportId(importId: String, logger: ILogger): String? {

            val tokens = importId.split('_').toTypedArray()
            if (tokens.size < 2) {
                logger.d(tag(), "incorrect import id")
                return null
            }

            val milliseconds: Long = try {
                tokens[0].toLong() * 1000
            } catch (e: NumberFormatException) {
                logger.d(tag(), "incorrect import id")
                return null
            }

            logger.d(tag(), "millis: $milliseconds")
            val date = Date(milliseconds)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The offset is taken for the current moment, not for the id's date. gmt is that
            // offset in whole hours, truncated toward zero, and hours is the local hour minus gmt,
            // which can fall outside 0 to 23.
            val offset = TimeZone.getDefault().getOffset(Date().time)
            val gmt = offset / 1000 / 60 / 60
            val hours = calendar.get(Calendar.HOUR_OF_DAY) - gmt

            logger.d(tag(), "hours: $hours")
            logger.d(tag(), "gmt: $gmt")

            var updatedDate = MPDateUtils.startOfDay(date)

            // The first matching branch wins. At UTC+2, a local hour of 13 gives hours 11, which
            // takes the 11 branch and adds no day because gmt is not 13. A local hour of 15 gives
            // 13, which falls through to the final branch and adds one day.
            when {
                hours == 10 -> {
                    if (gmt == 14)
                        updatedDate = MPDateUtils.getDateByAddingDays(updatedDate, 1)
                }
                hours == 11 -> {
                    if (gmt == 13)
                        updatedDate = MPDateUtils.getDateByAddingDays(updatedDate, 1)
                }
                hours > 10 ->
                    updatedDate = MPDateUtils.getDateByAddingDays(updatedDate, 1)
            }

            // The new prefix is the chosen start of day shifted by the current offset, in whole
            // seconds. The hash token is kept unchanged.
            val newImportId = "${((updatedDate.time + offset) / 1000).toInt()}_${tokens[1]}"

            logger.d(tag(), "generate import id $importId instead $newImportId")

            return newImportId
        }
    }

}

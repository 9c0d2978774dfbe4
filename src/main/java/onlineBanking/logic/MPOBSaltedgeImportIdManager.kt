/*
 * Rewrites the leading seconds part of online transactions' import ids to a day boundary and moves
 * each matching category record to the new key. Stored data is converted when the database updater
 * reports the ConvertIDs event, and that work runs as one database task. convertImportIdFromSync
 * handles single transactions by queueing tasks on a given executor. Both paths regenerate the id,
 * save the transaction, recursively convert any unconverted transaction that already owns the new
 * id, and then delete and recommit the old category under the new id. A shared list of ids keeps
 * the recursion from revisiting an id.
 */
package onlineBanking.logic

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

class MPOBSaltedgeImportIdManager @Inject constructor(private val logger : ILogger,
                                                      private val executor : IMPExecutor,
                                                      private val saltedgeCategoryLogic: MPOnlineCategoryLogic,
                                                      private val onlineBankingTransactionLogic: MPOnlineBankingTransactionLogic,
                                                      private val transactionFetcher: MPTransactionFetcher,
                                                      databaseUpdater: MPDatabaseUpdater) {

    companion object {
        /**
         * Turns "seconds_rest" into "dayStartSeconds_rest". It returns null when there are fewer
         * than two parts or the first part is not a whole number, and it drops any parts after the
         * second.
         */
        fun generateNewImportId(importId : String, logger: ILogger) : String? {
            val separators = charArrayOf('_')
            val splitImportId = importId.split(*separators).toTypedArray()
            if (splitImportId.size < 2) {
                logger.d(tag(this), "incorrect import id")
                return null
            }

            val stringDate = splitImportId[0]
            val millis : Long
            try {
                millis = stringDate.toLong() * 1000L
            } catch (e : NumberFormatException) {
                logger.d(tag(this), "incorrect import id")
                return null
            }

            logger.d(tag(this), "millis: $millis")

            val date = Date(millis)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // This is the default zone's offset at the current moment, in milliseconds. Integer
            // division to whole hours truncates, so +5:30 becomes 5.
            val gmt = TimeZone.getDefault().getOffset(Date().time)
            var correctGmt = (gmt / 1000 / 60 / 60)
            // Local hour minus the offset approximates the UTC hour and can fall below 0 or reach
            // 24 or more. For example, in UTC+3, 43200 seconds is 15:00 local time, so hours is 12
            // and the next day is chosen.
            var hours = (calendar.get(Calendar.HOUR_OF_DAY) - correctGmt)
            logger.d(tag(this), "hours: $hours")
            logger.d(tag(this), "gmt: $correctGmt")

            var newDate = MPDateUtils.startOfDay(date)

            // A day is added for hours of 12 or more, and for 10 or 11 only when the offset is 14
            // or 13 respectively. Anything below 10, including negative values, keeps the same
            // day.
            if (hours == 10) {
                if (correctGmt == 14)
                    newDate = MPDateUtils.getDateByAddingDays(newDate, 1)
            } else if (hours == 11) {
                if (correctGmt == 13)
                    newDate = MPDateUtils.getDateByAddingDays(newDate, 1)
            } else if (hours > 10) {
                newDate = MPDateUtils.getDateByAddingDays(newDate, 1)
            }

            // Adding the offset back before converting to seconds expresses the chosen local date
            // as if it were UTC. The Int cast truncates values beyond the 32-bit range.
            val startDatePart = ((newDate.time + gmt) / 1000).toInt().toString()

            val newImportId = "${startDatePart}_${splitImportId[1]}"
            logger.d(tag(this), "generate import id $importId instead $newImportId")

            return newImportId
        }
    }

    init {
        // Stored ids are converted only on this exact event string, and other events are ignored.
        databaseUpdater.setListener { event ->
            if (event == "MPDatabaseUpdater.Event.ConvertIDs") {
                convertOldImportIds()
            }
        }
    }

    private fun convertOldImportIds() {
        logger.d(tag(this), "convertOldImportIds")
        // Runs on the executor so that the fetch and every rewrite share the runnable's database,
        // with one duplicate list for the whole pass.
        val task = object : MPDatabaseRunnable() {
            override fun run() {
                val transactions = transactionFetcher.fetchOnlineTransactions(database)
                val importIdsForDuplicate = arrayListOf<String>()

                for (transaction in transactions)
                    convertImportId(transaction, importIdsForDuplicate, this)
            }
        }

        executor.execute(task)
    }

    /**
     * Converts one transaction through queued tasks instead of direct writes. The caller owns
     * importIdsForDuplicate, which is shared with every recursive call so the recursion can stop.
     */
    fun convertImportIdFromSync(transaction: MPTransaction, importIdsForDuplicate: MutableList<String>, executor: IMPExecutor) {
        logger.d(tag(this), "convertImportIdFromSync")
        val oldImportId = transaction.importId

        convertImportIdForTransaction(transaction)
        // Equal ids mean the id was empty or regenerating it changed nothing, so no update or
        // category move is needed.
        if (oldImportId == transaction.importId) {
            logger.d(tag(this), "import id is converted already")
            return
        }

        val trTask = transaction.update()
        executor.execute(trTask)

        val oldObCategory = saltedgeCategoryLogic.getObject(oldImportId)
        val duplicateObCategory = saltedgeCategoryLogic.getObject(transaction.importId)

        // Another category already holds the new id. If that category's transaction still has an
        // unconverted id, it is converted first, so its work is submitted before this category is
        // recommitted under the same key.
        if (duplicateObCategory != null) {
            logger.d(tag(this), "duplicate obCategory detected for import id: ${transaction.importId}")
            onlineBankingTransactionLogic.fetchObjectByImportId(duplicateObCategory.primaryKey)?.apply {
                if (isNotConvertedImportId(transaction.importId!!)) {
                    logger.d(tag(this@MPOBSaltedgeImportIdManager), "import id not converted")
                    // The list keeps the same id from being converted twice, which also ends
                    // chains that loop back on themselves.
                    if (importIdsForDuplicate.contains(transaction.importId).not()) {
                        logger.d(tag(this@MPOBSaltedgeImportIdManager), "try to convert")
                        importIdsForDuplicate.add(transaction.importId)
                        convertImportIdFromSync(this, importIdsForDuplicate, executor)
                    }
                }
            } ?: logger.d(tag(this@MPOBSaltedgeImportIdManager), "transaction for this import id don't exist")
        }

        oldObCategory?.apply {
            executor.execute(object : MPDatabaseRunnable() {
                override fun run() {
                    logger.d(tag(this), "start refresh obCategory: ${oldObCategory.primaryKey}")
                    // Deleting before changing the primary key removes the row stored under the
                    // old key, and the commit then stores it under the new one.
                    oldObCategory.deleteDirectly(this)
                    oldObCategory.primaryKey = transaction.importId
                    oldObCategory.commitDirectly(this)
                }
            })
        } ?: logger.d(tag(this@MPOBSaltedgeImportIdManager), "obCategory for id $oldImportId not found")
    }

    /**
     * A malformed id becomes an empty string, which differs from the old value and so still counts
     * as a change.
     */
    private fun convertImportIdForTransaction(transaction : MPTransaction) {
        logger.d(tag(this), "convertImportIdForTransaction ${transaction.primaryKey}")
        if (transaction.importId.length > 0) {
            transaction.importId = generateNewImportId(transaction.importId, logger) ?: ""
        }
    }

    /**
     * An id counts as converted when its seconds part falls on minute 0 of Calendar.HOUR 0 in
     * local time. HOUR is the 12-hour field, so 12:00 also matches. Ids that cannot be parsed
     * return false.
     */
    private fun isNotConvertedImportId(importId : String) : Boolean {
        logger.d(tag(this), "isConvertedImportId: $importId")
        val separators = charArrayOf('_')
        val splitImportId = importId.split(*separators).toTypedArray()
        if (splitImportId.isEmpty()) {
            logger.d(tag(this), "incorrect import id")
            return false
        }

        val millisPart = splitImportId[0]
        val timestamp : Long
        try {
            timestamp = millisPart.toLong()
        } catch (e : NumberFormatException) {
            logger.d(tag(this), "incorrect import id")
            return false
        }

        val date = Date(timestamp * 1000)
        val calendar = Calendar.getInstance()
        calendar.time = date

        return !(calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.HOUR) == 0)
    }

    /**
     * Follows the same steps as convertImportIdFromSync, but the writes run directly inside the
     * owner runnable against its database.
     */
    private fun convertImportId(transaction : MPTransaction, importIdsForDuplicate: MutableList<String>, owner : MPDatabaseRunnable) {
        logger.d(tag(this), "convertImportId")
        val oldImportId = transaction.importId

        convertImportIdForTransaction(transaction)
        if (oldImportId == transaction.importId) {
            logger.d(tag(this), "import id is converted already")
            return
        }

        transaction.updateDirectly(owner)

        val oldObCategory = saltedgeCategoryLogic.getObject(MPContext(owner.database), oldImportId)
        val duplicateObCategory = saltedgeCategoryLogic.getObject(MPContext(owner.database), transaction.importId)

        if (duplicateObCategory != null) {
            logger.d(tag(this), "duplicate obCategory detected for import id: ${transaction.importId}")
            onlineBankingTransactionLogic.fetchObjectByImportId(duplicateObCategory.primaryKey, MPContext(owner.database))?.apply {
                if (isNotConvertedImportId(transaction.importId!!)) {
                    logger.d(tag(this@MPOBSaltedgeImportIdManager), "import id not converted")
                    if (importIdsForDuplicate.contains(transaction.importId).not()) {
                        logger.d(tag(this@MPOBSaltedgeImportIdManager), "try to convert")
                        importIdsForDuplicate.add(transaction.importId!!)
                        convertImportId(this, importIdsForDuplicate, owner)
                    }
                }
            } ?: logger.d(tag(this@MPOBSaltedgeImportIdManager), "transaction for this import id don't exist")
        }

        // Moves the old category to the new key only after any duplicate holder has been handled
        // above.
        if (oldObCategory != null) {
            oldObCategory.deleteDirectly(owner)
            oldObCategory.primaryKey = transaction.importId
            oldObCategory.commitDirectly(owner)
        }
    }
}

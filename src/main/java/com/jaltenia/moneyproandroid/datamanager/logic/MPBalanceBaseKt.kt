package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic
import java.util.Date

/**
 * Kotlin part of MPBalanceBase: the stored columns of a balance (MPBalanceDatabaseLayer) plus the
 * import log the balance reads its last import date from.
 */
abstract class MPBalanceBaseKt(
    logger: ILogger,
    val importLogLogic: MPImportLogLogic
) : MPBalanceDatabaseLayer(logger) {

    /**
     * Date of the newest import into this balance, or null when nothing was imported into it.
     */
    fun getLastImportDate(database: SQLiteDatabase): Date? =
        importLogLogic.getLastImportDateForCashFlow(primaryKey, database)
}

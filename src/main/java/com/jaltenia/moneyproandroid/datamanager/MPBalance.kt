/*
 * Extends the base balance with online-banking checks and a bank-code switch that rewrites linked
 * adjustments. Instances come from the injected Factory, which gathers every collaborator, so
 * callers pass at most a type and currency. A balance counts as online-banking only when all four
 * of its bank fields are filled in. changeBankCodeIfNeeded needs a database runnable: it fetches
 * adjustments, assigns the new code, updates each adjustment with a key built from that code, and
 * saves the balance last, all through the same runnable.
 */
package com.jaltenia.moneyproandroid.datamanager

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.utils.OnlineBankingUtils

class MPBalance : MPBalanceBase {
    /**
     * Kept here as well as passed to the base class, because isNewBalance queries it directly.
     */
    private val transactionFetcher: MPTransactionFetcher

    constructor(
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        eventEmitter: IEventEmitter,
        syncHelper: MPSyncHelper,
        commonSettings: MPCommonSettingsBase,
        formatter: MPNumberFormatter,
        currencyLogic: MPCurrencyLogic,
        importLogLogic: MPImportLogLogic,
        factoryTransaction: MPTransaction.Factory,
        transactionFetcher: MPTransactionFetcher,
    ) : super(applicationContext, logger, syncHelper, eventEmitter, commonSettings, formatter, currencyLogic, importLogLogic, transactionFetcher, factoryTransaction) {
        this.transactionFetcher = transactionFetcher
    }

    constructor(
        type: Int,
        currency: MPCurrency,
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        eventEmitter: IEventEmitter,
        syncHelper: MPSyncHelper,
        commonSettings: MPCommonSettingsBase,
        formatter: MPNumberFormatter,
        currencyLogic: MPCurrencyLogic,
        importLogLogic: MPImportLogLogic,
        factoryTransaction: MPTransaction.Factory,
        transactionFetcher: MPTransactionFetcher,
    ) : super(type, currency, applicationContext, logger, syncHelper, eventEmitter, commonSettings, formatter, currencyLogic, importLogLogic, transactionFetcher, factoryTransaction) {
        this.transactionFetcher = transactionFetcher
    }

    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger,
        private val eventEmitter: IEventEmitter,
        private val syncHelper: MPSyncHelper,
        private val commonSettings: MPCommonSettingsBase,
        private val formatter: MPNumberFormatter,
        private val transactionFetcher: MPTransactionFetcher,
        private val currencyLogic: MPCurrencyLogic,
        private val importLogLogic: MPImportLogLogic,
        private val factoryTransaction: MPTransaction.Factory,
    ) {
        /**
         * The overload without arguments uses the base constructor that takes no type or currency;
         * the second overload sets both when the balance is built.
         */
        fun create(): MPBalance = MPBalance(applicationContext, logger, eventEmitter, syncHelper, commonSettings, formatter, currencyLogic,
            importLogLogic, factoryTransaction, transactionFetcher)
        fun create(type: Int, currency: MPCurrency): MPBalance = MPBalance(type, currency, applicationContext, logger, eventEmitter, syncHelper, commonSettings, formatter, currencyLogic,
            importLogLogic, factoryTransaction, transactionFetcher)
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a balance that lacks just one of these
     * four fields, such as the bank code, is not an online-banking account.
     */
    override fun isOBAccount(): Boolean {
        return !TextUtils.isEmpty(obAccountIdentifier) &&
                !TextUtils.isEmpty(obAccountType) &&
                !TextUtils.isEmpty(obBankName) &&
                !TextUtils.isEmpty(obBankCode)
    }

    fun uniqueProviderId(): String {
        return OnlineBankingUtils.providerUID(this)
    }

    /**
     * Asks for at most two transactions and reports a new balance only when exactly one comes
     * back: one transaction gives true, while none, or two and more, give false. The limit of 2 is
     * enough to tell one from several without loading them all.
     */
    fun isNewBalance(database: SQLiteDatabase): Boolean = transactionFetcher.fetchTransactionsForBalanceWithLimit(database, this, 2).size == 1

    /**
     * Joins the primary key and the current bank code with an underscore, so key "abc" and code
     * "123" give "abc_123"; the result follows whatever obBankCode holds at call time.
     */
    fun onlineBankingBalanceAdjustmentPK(): String = String.format("%s_%s", primaryKey, obBankCode)

    fun changeBankCodeIfNeeded(bankCode: String, lastHandleTransactionDate: Date?, obTransactionLogic: MPOnlineBankingTransactionLogic, runnable: MPDatabaseRunnable) {
        // An empty code or the code already stored changes nothing, so repeated calls with the
        // same code do no work.
        if (bankCode.isNotEmpty() && bankCode != obBankCode) {
            log("{changeBankCodeIfNeeded} WARNING! Changing bankCode from " + obBankCode + " to " + bankCode + " for balance " + primaryKey)
            // The adjustments are fetched and copied into a new list before obBankCode is
            // reassigned, so the lookup runs while the balance still holds its previous code.
            val adjustments = ArrayList(obTransactionLogic.fetchOnlineBankingAdjustmentFromDate(lastHandleTransactionDate, this, runnable))
            obBankCode = bankCode
            for (adj in adjustments) {
                // The key is rebuilt from the new code, so for balance "abc" a switch from code
                // "1" to "2" moves each adjustment from "abc_1" to "abc_2".
                adj.balanceAdjasmentPK = onlineBankingBalanceAdjustmentPK()
                adj.updateDirectly(runnable)
                log("adjustment ${adj.primaryKey} updated with balanceAdjustmentPK = ${adj.balanceAdjasmentPK}")
            }
            // The balance is written only after every adjustment has been updated, through the
            // same runnable.
            updateDirectly(runnable)
        }
    }
}

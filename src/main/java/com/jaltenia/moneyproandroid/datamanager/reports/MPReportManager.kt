package com.jaltenia.moneyproandroid.datamanager.reports

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceCurrencyDecimalPlacesUseCase
import com.jaltenia.moneyproandroid.domain.usecases.balances.GetBalanceDefaultCurrencySumUseCase
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import onlineBanking.logic.MPOnlineBankingBalanceLogic

/**
 * Singleton, so the cached reports and the coroutine scope are shared by every caller in the app
 * process.
 */
@Singleton
class MPReportManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val accountSettingProvider: IAccountSettingsProvider,
    private val themeManager: MPThemeManager,
    private val balanceLogic: MPBalanceLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val classTypeLogic: MPClassTypeLogic,
    private val payeeLogic: MPPayeeLogic,
    private val categoryInteractor: CategoryInteractor,
    private val transactionGenerator: MPTransactionGenerator,
    private val transactionLogic: MPTransactionLogic,
    private val planItemLogic: MPPlanItemLogic,
    private val currencyLogic: MPCurrencyLogic,
    private val transactionFetcher: MPTransactionFetcher,
    private val factoryTransaction: MPTransaction.Factory,
    private val factoryMPReportAssetsLiabilities: MPReportAssetsLiabilities.Factory,
    private val executor: IExecutor,
    private val dataManager: IMPDataManager,
    private val balanceCurrencyDecimalPlacesUseCase: GetBalanceCurrencyDecimalPlacesUseCase,
    private val balanceDefaultCurrencySumUseCase: GetBalanceDefaultCurrencySumUseCase,
    private val goalCurrencyUseCase: GetGoalCurrencyUseCase,
    logger: ILogger
) : MPBaseLogic(logger) {

    // Cached results of the last generated reports
    var reportFact: MPReportFact? = null
        /**
         * Only this class replaces the cached report, and outside code can only read it.
         */
        private set
    private var reportTransactions: MPReportTransactions? = null
    private var reportPlannedTransactions: MPReportTransactions? = null
    var reportAssetsLiabilities: MPReportAssetsLiabilities? = null
        private set
    private var reportCashFlow: MPReportCashFlow? = null
    private var reportDebtBalance: MPReportDebtBalance? = null
    private var reportIncomeExpenseComparison: MPReportIncomeExpenseComparison? = null
    private var reportNetWorth: MPReportNetWorth? = null
    private var reportProjectedBalance: MPReportProjectedBalance? = null

    /**
     * SupervisorJob keeps one failed report job from cancelling the scope and the other jobs
     * running in it.
     */
    private val scope = CoroutineScope(
        Dispatchers.Default + SupervisorJob() + CoroutineName("Reports")
    )

    override fun getLogicType() = MPLogicType.LogicUndefined

    // Regenerates the fact report for the cached period and hands the result over on the main thread
    fun updateReportFact(onResult: (MPReportFact?) -> Unit) {
        // If generation throws, the exception ends this job before the callback, so onResult is
        // never called for that request.
        scope.launch {
            // Yields null when nothing is cached yet or the cached report lacks either bound, so
            // the callback gets null instead of a new report.
            val reportFactUpdate = reportFact?.let {
                it.from?.let { from ->
                    it.to?.let { to ->
                        factReport(from, to)
                    }
                }
            }
            // The callback runs on the main thread, so it may update UI directly.
            withContext(Dispatchers.Main) {
                onResult(reportFactUpdate)
            }
        }
    }

    /**
     * Generation runs inside a read-only database block from the executor, and the handle is used
     * only within that block.
     */
    suspend fun factReport(from: Date, to: Date): MPReportFact {
        return executor.withDatabaseReadOnly { db ->
            generateFactReport(db, from, to)
        }
    }

    suspend fun transactionsReport(from: Date, to: Date): MPReportTransactions {
        return executor.withDatabaseReadOnly { db ->
            generateTransactionsReport(db, from, to)
        }
    }

    suspend fun plannedTransactionsReport(from: Date, to: Date): MPReportTransactions {
        return executor.withDatabaseReadOnly { db ->
            generatePlannedTransactionsReport(db, from, to)
        }
    }

    suspend fun assetsLiabilitiesReport(): MPReportAssetsLiabilities {
        // Unlike the period reports, this takes no date range and opens no database block here.
        return generateAssetsLiabilitiesReportNew()
    }

}

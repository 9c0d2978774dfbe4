/*
 * Builds the presenter for the duplicate transaction list. Hilt injects the logic, logging,
 * executor and theme services once into the factory. Each create call then hands those same
 * instances, together with the given data source, to a new DuplicateTransactionListPresenter.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import onlineBanking.ui.duplicateTransactionListActivity.DuplicateTransactionListPresenter

/**
 * The context is the application one, so presenters built here hold no Activity.
 */
class DuplicateTransactionListPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val executor: IMPExecutor,
    private val balanceLogic: MPBalanceLogic,
    private val bankingLogic: MPOnlineBankingLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    private val saltedgeCategoryLogic: MPOnlineCategoryLogic,
    private val amountWidthManager: MPAmountWidthManager,
    private val themeManager: MPThemeManager
) : PresenterFactory {

    /**
     * The cast is unchecked because of erasure. Callers must ask for a type that
     * DuplicateTransactionListPresenter fits, or a ClassCastException appears where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // Arguments are positional, so their order (logger before the context) must follow the
        // presenter constructor's parameter list.
        return DuplicateTransactionListPresenter(
            source,
            logger,
            applicationContext,
            executor,
            balanceLogic,
            bankingLogic,
            onlineTransactionLogic,
            saltedgeCategoryLogic,
            amountWidthManager,
            themeManager
        ) as T
    }
}

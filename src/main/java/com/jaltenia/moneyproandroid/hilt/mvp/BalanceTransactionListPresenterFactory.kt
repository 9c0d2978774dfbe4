/*
 * Hilt-constructed factory that makes BalanceTransactionListPresenter instances for a given data
 * source. Its twelve injected dependencies are resolved once, when the factory itself is created,
 * and kept as fields. Each create call then builds a new presenter that shares those services but
 * gets the caller's IMVPDataSource. BalanceTransactionListActivity receives this factory through
 * field injection.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity.BalanceTransactionListPresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionBalanceViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic

class BalanceTransactionListPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val executor: IExecutor,
    private val connector: IMPObserverConnector,
    private val transactionLogic: MPTransactionLogic,
    private val categoryLogic: MPCategoryLogic,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    private val onlineCategoryLogic: MPOnlineCategoryLogic,
    private val balanceLogic: MPBalanceLogic,
    private val categorizationManager: MPCategorizationManager,
    private val amountWidthManager: MPAmountWidthManager,
    private val themeManager: MPThemeManager,
    private val factoryTransactionBalanceViewModel: MVPTransactionBalanceViewModel.Factory
) : PresenterFactory {
    /**
     * T must be BalanceTransactionListPresenter or one of its supertypes. Because of type erasure
     * the cast is unchecked at this point, so a wrong T only fails where the caller uses the
     * result.
     */
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // Arguments follow the presenter constructor's order, not the field order here: source
        // comes first and applicationContext is seventh.
        return BalanceTransactionListPresenter(
            source,
            logger,
            categorizationManager,
            onlineCategoryLogic,
            onlineTransactionLogic,
            categoryLogic,
            applicationContext,
            executor,
            connector,
            transactionLogic,
            balanceLogic,
            amountWidthManager,
            themeManager,
            factoryTransactionBalanceViewModel,
        ) as T
    }

}

/*
 * Builds the presenter for a filter list screen by reading a filter type from the screen's data
 * source and picking the presenter class that matches it. Several filter types share one presenter
 * class. Any type not named in a branch, including a null value, falls through to
 * FilterListBasePresenter. The Hilt-injected dependencies are stored for the factory's lifetime
 * and handed to every presenter it builds, while account settings are read from the provider each
 * time create runs. Each call to create builds a new presenter instance.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListBalancesPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListBasePresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListCategoryPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListClearedByPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListDebtBalancePresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListExpenseIncomeComparisonTransactionTypePresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListExportTypePresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListGroupedByPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListNetWorthPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListPeriodicityPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListProjectedBalancePresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListTransactionBalancesPresenter
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListTransactionTypePresenter

import javax.inject.Inject

class FilterListPresenterFactory @Inject constructor(private val activityContext: Context,
                                                     private val logger: ILogger,
                                                     private val themeManager: MPThemeManager,
                                                     private val iconManager: MPIconManager,
                                                     private val accountSettingsProvider: IAccountSettingsProvider,
                                                     private val filterManager: MPFilterManager,
                                                     private val balanceLogic: MPBalanceLogic,
                                                     private val categoryInteractor: CategoryInteractor
) : PresenterFactory {
    /**
     * The cast to T is unchecked, so the caller must ask for a type the chosen presenter really
     * is; otherwise a ClassCastException appears where the result is first used, not here. Every
     * branch reads the account settings from the provider, so create must only be called once those
     * settings exist.
     */
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // This key must match the one under which the screen's data source stores the filter type.
        // A null result, or a value that is not one of the MPFilterManager.FilterType constants
        // listed below, matches no branch, so the else branch builds the base presenter.
        val filterType = source.getSerializable("FilterListBasePresenter.FilterType")

        // Constructor argument order differs between presenter classes. balanceLogic comes second
        // for the balances and debt-balance presenters, and account settings come right after the
        // logger for the transaction-balances and periodicity presenters. When a parameter is
        // added, each branch must follow its own class's signature.
        return when(filterType) {
            // Projected balance filters get balanceLogic in addition to the shared set of
            // dependencies.
            MPFilterManager.FilterType.ProjectedBalanceBalanceArray ->
                FilterListProjectedBalancePresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager,
                    balanceLogic) as T

            // Net worth filters use the same argument list and order as the projected balance
            // branch, but a separate presenter class.
            MPFilterManager.FilterType.NetWorthBalanceArray ->
                FilterListNetWorthPresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager,
                    balanceLogic) as T

            // Common and income/expense comparison balance filters share one presenter, and here
            // balanceLogic is passed right after the source rather than last.
            MPFilterManager.FilterType.CommonBalanceArray,
            MPFilterManager.FilterType.IncomeExpenseComparisonBalanceArray ->
                FilterListBalancesPresenter(source,
                    balanceLogic,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T

            // Balance filters for both transactions and planned transactions share one presenter,
            // which takes account settings before the theme and icon managers.
            MPFilterManager.FilterType.TransactionsBalanceArray,
            MPFilterManager.FilterType.PlannedTransactionsBalanceArray ->
                FilterListTransactionBalancesPresenter(source,
                    activityContext,
                    logger,
                    accountSettingsProvider.accountSettings,
                    themeManager,
                    iconManager,
                    filterManager,
                    balanceLogic) as T

            // All three category filter types share one presenter, and this is the only branch
            // that passes categoryInteractor.
            MPFilterManager.FilterType.CommonCategory,
            MPFilterManager.FilterType.PlannedTransactionsCategory,
            MPFilterManager.FilterType.IncomeExpenseComparisonCategory ->
                FilterListCategoryPresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager,
                    categoryInteractor
                ) as T

            // Cleared-state filters for the common, planned and comparison screens share one
            // presenter that needs only the shared dependencies.
            MPFilterManager.FilterType.CommonCleared,
            MPFilterManager.FilterType.PlannedTransactionsCleared,
            MPFilterManager.FilterType.IncomeExpenseComparisonCleared ->
                FilterListClearedByPresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T

            // Transaction type filters for common and planned transactions share a presenter,
            // while the comparison screen's transaction type has its own branch below.
            MPFilterManager.FilterType.CommonTransactionType,
            MPFilterManager.FilterType.PlannedTransactionsTransactionType ->
                FilterListTransactionTypePresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T

            // The comparison screen's transaction type filter uses a dedicated presenter with the
            // shared dependency set.
            MPFilterManager.FilterType.IncomeExpenseComparisonTransactionType ->
                FilterListExpenseIncomeComparisonTransactionTypePresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T

            // Group-by filtering is mapped only for the IncomeExpenseGroupBy type.
            MPFilterManager.FilterType.IncomeExpenseGroupBy ->
                FilterListGroupedByPresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T


            // Export type filters use their own presenter with only the shared dependencies.
            MPFilterManager.FilterType.TransactionsExportType ->
                FilterListExportTypePresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T

            // Debt balance periodicity filters pass account settings right after the logger, as
            // the transaction balances branch does.
            MPFilterManager.FilterType.DebtBalancePeriodicity ->
                FilterListPeriodicityPresenter(source,
                    activityContext,
                    logger,
                    accountSettingsProvider.accountSettings,
                    themeManager,
                    iconManager,
                    filterManager) as T

            // Debt balance filters take balanceLogic second, matching the common balances branch.
            MPFilterManager.FilterType.DebtBalanceBalanceArray ->
                FilterListDebtBalancePresenter(source,
                    balanceLogic,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T

            else ->
                FilterListBasePresenter(source,
                    activityContext,
                    logger,
                    themeManager,
                    iconManager,
                    accountSettingsProvider.accountSettings,
                    filterManager) as T
        }
    }
}

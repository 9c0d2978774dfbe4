/*
 * Builds the presenter for the suggested transaction list used by online banking. Hilt injects
 * fifteen collaborators covering events, sign-in info, billing, bank refresh, transaction fetching
 * and the transaction, category, balance, payee and class type logic. create forwards every one of
 * them along with the caller's data source. The factory holds only these references, so repeated
 * create calls give new presenters that share the same collaborators.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import onlineBanking.logic.MPOnlineBankingRefreshManager
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListPresenter

import sync.logic.auth.IAWSSignInInfoProvider

class SuggestedTransactionListPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventProvider: IEventProvider,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val themeManager: MPThemeManager,
    private val executor: IExecutor,
    private val transactionLogic: MPTransactionLogic,
    private val categoryInteractor: CategoryInteractor,
    private val balanceLogic: MPBalanceLogic,
    private val payeeLogic: MPPayeeLogic,
    private val classTypeLogic: MPClassTypeLogic,
    private val billingManager: MPBillingManager,
    private val refreshManager: MPOnlineBankingRefreshManager,
    private val amountWidthManager: MPAmountWidthManager,
    private val transactionFetcher: MPTransactionFetcher
) : PresenterFactory {

    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The sixteen arguments are positional and follow the presenter's constructor, which
        // orders them differently from the fields above: categoryInteractor is declared eighth but
        // passed eleventh, after source, logger, applicationContext, themeManager, executor,
        // eventProvider, transactionLogic, balanceLogic, payeeLogic and classTypeLogic. The result
        // is cast to T with no runtime check at this point, so a mismatched T fails only where the
        // caller uses it.
        return SuggestedTransactionListPresenter(
            source,
            logger,
            applicationContext,
            themeManager,
            executor,
            eventProvider,
            transactionLogic,
            balanceLogic,
            payeeLogic,
            classTypeLogic,
            categoryInteractor,
            awsAccountProvider,
            billingManager,
            refreshManager,
            amountWidthManager,
            transactionFetcher
        ) as T
    }

}

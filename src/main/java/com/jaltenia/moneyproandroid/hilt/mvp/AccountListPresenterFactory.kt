/*
 * Holds the services that the account list presenter needs and builds an AccountListPresenter
 * around whatever data source it is given. Hilt supplies every dependency, including the
 * application context. Each call to create returns a new presenter, so this factory shares its
 * injected services between the presenters it makes but not any presenter state.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import onlineBanking.logic.MPOnlineBankingAccountManager
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import onlineBanking.ui.accountListActivity.AccountListPresenter

class AccountListPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val bankingLogic: MPOnlineBankingLogic,
    private val saltedgeCategoryLogic: MPOnlineCategoryLogic,
    private val transactionLogic: MPTransactionLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val onlineAccountManager: MPOnlineBankingAccountManager
) : PresenterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        return AccountListPresenter(source, logger, applicationContext, themeManager, bankingLogic, onlineBalanceLogic, transactionLogic, saltedgeCategoryLogic, onlineAccountManager) as T
    }
}

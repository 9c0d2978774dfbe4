/*
 * Builds the online banking presenter from the caller's data source and injected sign-in, billing,
 * banking logic and account settings collaborators. It takes no application context. It passes the
 * account settings provider itself rather than reading its settings, so create does not depend on
 * settings being loaded.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter

import javax.inject.Inject

import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.ui.onlineBankingActivity.OnlineBankingPresenter

import sync.logic.auth.IAWSSignInInfoProvider

class OnlineBankingPresenterFactory @Inject constructor(
    private val logger: ILogger,
    private val accountProvider: IAWSSignInInfoProvider,
    private val billingManager: MPBillingManager,
    private val bankingLogic: MPOnlineBankingLogic,
    private val accountSettingProvider: IAccountSettingsProvider
) : PresenterFactory {

    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The unchecked cast means T must be a type OnlineBankingPresenter satisfies.
        return OnlineBankingPresenter(
            source,
            logger,
            accountProvider,
            billingManager,
            bankingLogic,
            accountSettingProvider
        ) as T
    }

}

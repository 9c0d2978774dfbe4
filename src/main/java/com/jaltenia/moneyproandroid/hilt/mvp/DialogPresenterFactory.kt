/*
 * Builds the dialog presenter. It gets only the data source and logger through its constructor,
 * and its sign-in info provider, billing manager and sync logic are assigned as properties
 * afterwards.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter

import javax.inject.Inject

import onlineBanking.ui.dialogActivity.DialogPresenter
import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider

class DialogPresenterFactory @Inject constructor(
    private val logger: ILogger,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val billingManager: MPBillingManager,
    private val syncLogic: MPSyncLogic
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The presenter takes the data source and the logger; its three @Inject fields are set here.
        return DialogPresenter(source, logger).also {
            // These assignments run inside also before the presenter is returned, so the caller
            // receives it fully set. The presenter's constructor, however, cannot use these three
            // values.
            it.awsAccountProvider = awsAccountProvider
            it.billingManager = billingManager
            it.syncLogic = syncLogic
        } as T
    }
}

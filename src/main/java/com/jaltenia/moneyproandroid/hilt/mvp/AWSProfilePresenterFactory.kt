/*
 * Builds the presenter for the AWS profile screen from dependencies that Hilt injects into this
 * factory. The constructor gathers the app context and the logging, event, icon, theme, billing,
 * sync, sign-in and online banking services. `create` hands them, together with the caller's data
 * source, to a new `AWSProfilePresenter`. No state is kept between calls, so each `create` returns
 * a fresh presenter.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import onlineBanking.logic.MPOnlineBankingLogic
import sync.logic.MPSyncLogic
import sync.logic.MPSyncPurchaseManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.ui.awsProfileActivity.AWSProfilePresenter

class AWSProfilePresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventProvider: IEventProvider,
    private val connector: IMPObserverConnector,
    private val iconManager: MPIconManager,
    private val alertBadgeManager: IAlertBadgeManager,
    private val themeManager: MPThemeManager,
    private val syncLogic: MPSyncLogic,
    private val awsCurrentAccountProvider: IAWSSignInInfoProvider,
    private val syncPurchaseManager: MPSyncPurchaseManager,
    private val bankingLogic: MPOnlineBankingLogic,
    private val billingInfoProvider: IBillingInfoProvider,
    private val purchaseChecker: IPurchaseChecker,
    private val productIdManager: MPProductIdManager,
): PresenterFactory {

    /**
     * The cast to `T` is unchecked. A caller that asks for a presenter type that
     * `AWSProfilePresenter` does not satisfy gets a ClassCastException where the result is used as
     * `T`, not inside this method.
     */
    override fun<T: IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The arguments follow the presenter's parameter order, not the order of the fields above.
        // Context comes third, and the billing services come before the theme and sync ones.
        return AWSProfilePresenter(
            source,
            logger,
            applicationContext,
            connector,
            eventProvider,
            iconManager,
            alertBadgeManager,
            purchaseChecker,
            billingInfoProvider,
            productIdManager,
            themeManager,
            syncLogic,
            awsCurrentAccountProvider,
            syncPurchaseManager,
            bankingLogic,
        ) as T
    }
}

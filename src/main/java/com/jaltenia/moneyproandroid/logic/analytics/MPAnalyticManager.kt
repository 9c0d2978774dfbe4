/*
 * Gathers app analytics and forwards them through MPPinpointHelper in two ways: single user
 * actions are logged straight to the helper, while batches of data sources are handed to
 * AnalyticSender. Batches go out when data-manager events reach dataManagerObserver, when the
 * online banking connections channel emits, or when analytics is switched off. Whether analytics
 * is enabled is read from AnalyticSettings each time it is checked. enableAnalytic and
 * disableAnalytic keep three things in step: that setting, the helper's state and the observer
 * subscription.
 */
package com.jaltenia.moneyproandroid.logic.analytics

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onlineBanking.objects.MPOBProvider
import sync.logic.MPSyncManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IAWSUserIdProvider

@Singleton
@TagPrefix(prefix = "PinpointAnalytics")
class MPAnalyticManager @Inject constructor(
    @ApplicationContext applicationContext: Context,
    userIdProvider: IAWSUserIdProvider,
    awsAccountProvider: IAWSSignInInfoProvider,
    analyticDataManager: AnalyticDataManager,
    private val analyticSettings: AnalyticSettings,
    private val executor: IExecutor,
    private val eventProvider: IEventProvider,
    private val observerConnector: IMPObserverConnector,
    private val logger: ILogger
) {
    /**
     * AnalyticSender gets the same helper and settings, so batch sends and single events share one
     * helper.
     */
    private val pinpointHelper = MPPinpointHelper(awsAccountProvider, logger, userIdProvider, applicationContext)
    private val analyticSender = AnalyticSender(pinpointHelper, analyticSettings, logger)

    /**
     * Each data source is created from AnalyticDataManager only on first use, so sources that are
     * never sent are never built.
     */
    internal val dataSourceGeneral by lazy { analyticDataManager.DataSourceGeneral() }
    private val dataSourceGoals by lazy { analyticDataManager.DataSourcesGoals() }
    private val dataSourceSignUp by lazy { analyticDataManager.DataSourceSignUp() }
    private val dataSourceSync by lazy { analyticDataManager.DataSourceSync() }
    internal val dataSourceOnlineBanking by lazy { analyticDataManager.DataSourceOnlineBanking() }
    internal val dataSourceOther by lazy { analyticDataManager.DataSourceOther() }
    /**
     * With SupervisorJob, a failure in one launched coroutine does not cancel the scope or its
     * other coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val dataManagerObserver = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            // A null event argument is skipped by the safe call that follows.
            val event = arg as MPDataManagerEvent?
            event?.run {
                // A pull update or global update resends four sources: general, goals, sync and
                // other. Online banking and sign-up are left out.
                if (isEvent(MPSyncManager.Events.AWSPullUpdate) || isEvent("Global.Update")) {
                    sendData(arrayOf(dataSourceGeneral, dataSourceGoals, dataSourceSync, dataSourceOther))
                } else if (isEvent("Connect") && analyticSettings.lastSendDate() == null) {
                    // A "Connect" event with no recorded last send date means nothing has been
                    // sent yet, so all five general-purpose sources go out once.
                    logger.d(this@MPAnalyticManager.tag(), "Data will be sent for the first time")
                    sendAnalyticForAllSources(false)
                }
            }
        }
    }

    /**
     * The data-event subscription is made only when analytics is enabled. The online banking
     * collector below is always started, and sendData still checks the flag on each emission.
     */
    init {
        if (isAnalyticEnabled) {
            pinpointHelper.enableAnalytic()
            subscribeToDataEvents()
        }

        // Send analytics whenever online banking connections change
        scope.launch {
            // collectLatest cancels an unfinished block when a newer emission arrives.
            eventProvider.subscribe(MPEventBus.Channel.OnlineBankingConnectionsChannel).collectLatest {
                sendData(arrayOf(dataSourceGeneral, dataSourceOnlineBanking, dataSourceOther))
            }
        }
    }

    /**
     * This is computed from settings on every read, so a toggle takes effect on the next check.
     */
    val isAnalyticEnabled: Boolean
        get() = !analyticSettings.isAnalyticDisabled()

    fun enableAnalytic() {
        logger.d(tag(), "{enableAnalytic}")
        // The flag is cleared first, so later sendData calls pass their check.
        analyticSettings.setAnalyticDisabled(false)
        pinpointHelper.enableAnalytic()
        subscribeToDataEvents()
    }

    fun disableAnalytic() {
        logger.d(tag(), "{disableAnalytic}")
        // Passing true lets this final batch through even if settings already say disabled. It
        // runs before the flag is set and before the helper is switched off.
        sendAnalyticForAllSources(afterAnalyticDisable = true)
        analyticSettings.setAnalyticDisabled(true)
        pinpointHelper.disableAnalytic()
        unsubscribeFromDataEvents()
    }

    fun signInEvent() {
        if (isAnalyticEnabled) pinpointHelper.logSignInEvent()
    }

    fun signUpEvent() {
        if (isAnalyticEnabled) pinpointHelper.logSignUpEvent()
    }

    fun authFailEvent() {
        if (isAnalyticEnabled) pinpointHelper.logAuthFailEvent()
    }

    /**
     * Only the sign-up source is sent here. No other path sends it.
     */
    fun handleRegistration() {
        if (isAnalyticEnabled) {
            logger.d(tag(), "handleRegistration")
            sendData(arrayOf(dataSourceSignUp))
        }
    }

    fun subscriptionIntroductoryOfferAction(version: String?, subscription: String?,
                                                    details: MPProductDetails?, action: String?) {
        // This picks the first intro offer that is not a free trial. Example: an intro Discount
        // gives "PayAsYouGo", any other intro type gives "PayUpFront", and no such offer gives
        // "None". A non-null freeTrialOffer gives "Active". When details is null, offer type,
        // trial and period are all passed as null.
        val offer = details?.introOffers?.firstOrNull { it.type != MPProductDetails.OfferType.FreeTrial }
        subscriptionIntroductoryOfferAction(
            version, subscription,
            details?.let { offer?.run { if (type == MPProductDetails.OfferType.Discount) "PayAsYouGo" else "PayUpFront" } ?: "None" },
            details?.let { it.freeTrialOffer?.run { "Active" } ?: "None" },
            details?.subscriptionPeriodString(),
            action,
        )
    }

    fun subscriptionIntroductoryOfferAction(version: String?, subscription: String?,
                                            offerType: String?, trialPeriod: String?, subscriptionPeriod: String?,
                                            action: String?) {
        // The enabled check lives in this overload, so the mapping overload above also respects
        // it.
        if (isAnalyticEnabled) pinpointHelper.logSubscriptionIntroductoryOfferEvent(
            version, subscription,
            offerType, trialPeriod, subscriptionPeriod,
            action)
    }

    fun eventOnlineBankingTooltipAction(action: String, source: String, providerSource: MPOBProvider.Source?) {
        if (isAnalyticEnabled) pinpointHelper.logOnlineBankingTooltipEvent(action, source, providerSource)
    }

    fun eventGoalsNew() {
        if (isAnalyticEnabled) pinpointHelper.logGoalsEvent("newGoal", "btNewGoal", null)
    }

    fun eventGoalsSelectAccounts() {
        if (isAnalyticEnabled) pinpointHelper.logGoalsEvent("newGoal", "selectAccounts", null)
    }

    fun eventGoalsSave(goalType: Int) {
        // The Int goal type is mapped by MPGoal.typeForAnalytic before logging. Delete events use
        // the same mapping.
        if (isAnalyticEnabled) pinpointHelper.logGoalsEvent("newGoal", "btSave", MPGoal.typeForAnalytic(goalType))
    }

    fun eventGoalsDelete(goalType: Int) {
        if (isAnalyticEnabled) pinpointHelper.logGoalsEvent("deleteGoal", "deleteConfirmed", MPGoal.typeForAnalytic(goalType))
    }

    fun eventReportCall(name: String?, source: String?) {
        if (isAnalyticEnabled) pinpointHelper.logReportCallEvent(name, source)
    }

    /**
     * This covers every source except sign-up.
     */
    private fun sendAnalyticForAllSources(afterAnalyticDisable: Boolean) {
        sendData(arrayOf(
            dataSourceGeneral, dataSourceGoals, dataSourceSync,
            dataSourceOnlineBanking, dataSourceOther,
        ), afterAnalyticDisable)
    }

    private fun sendData(dataSources: Array<BaseAnalyticDataSource>, afterAnalyticDisable: Boolean = false) {
        // afterAnalyticDisable defaults to false. Only disableAnalytic passes true to bypass the
        // enabled check.
        if (isAnalyticEnabled || afterAnalyticDisable) {
            analyticSender.sendData(dataSources)
        }
    }

    private fun subscribeToDataEvents() {
        // The connect call is handed to the executor as an MPDatabaseRunnable instead of running
        // on the caller's thread.
        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                observerConnector.connect(MPDataManagerEvent("Connect"), dataManagerObserver, true)
            }
        })
    }

    private fun unsubscribeFromDataEvents() {
        // Disconnecting runs directly on the caller's thread, without the executor used for
        // connecting.
        observerConnector.disconnect(dataManagerObserver)
    }
}

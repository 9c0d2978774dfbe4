/*
 * Builds the values sent as analytics, one key class per value: each inner class extends
 * AnalyticKey with a fixed id and computes its value on demand in the suspending getData. Because
 * they are inner classes, every key is created through a manager instance and reads that manager's
 * injected services: language, sync state, the database, online banking, purchases and analytics
 * settings. BaseAnalyticDataSource takes an array of such keys and calls getData on each to build
 * its map. Most values are fixed labels such as "Active" or "None", while the subscription keys
 * can also yield null.
 */
package com.jaltenia.moneyproandroid.logic.analytics

import com.jaltenia.moneyproandroid.ILanguageProvider
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.utils.capitalize
import com.jaltenia.moneyproandroid.datamanager.utils.toISO8601
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import onlineBanking.logic.MPOnlineBankingLogic
import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * This class is responsible for creating analytic send data
 */
@Singleton
class AnalyticSourceKeysManager @Inject constructor(
    private val signInInfoProvider: IAWSSignInInfoProvider,
    private val languageProvider: ILanguageProvider,
    private val purchaseChecker: IPurchaseChecker,
    private val dataManager: MPDataManager,
    private val syncLogic: MPSyncLogic,
    private val bankingLogic: MPOnlineBankingLogic,
    private val analyticSettings: AnalyticSettings,
) {

    /**
     * The language code is lowercased in the device's default locale before capitalize is applied.
     */
    inner class Localization : AnalyticKey("EndpointLocalization") {
        override suspend fun getData(): String {
            return languageProvider.currentLanguage.code
                .lowercase(Locale.getDefault()).capitalize()
        }
    }

    /**
     * SyncType below computes the same value under the same "SyncType" id.
     */
    inner class Sync : AnalyticKey("SyncType") {
        override suspend fun getData(): String {
            return if (syncLogic.isSyncEnabled) { "Money Pro" } else { "Disabled" }
        }
    }

    /**
     * Shared logic for the goal keys: each subclass fixes only the analytic id and the MPGoal.Type
     * whose rows are counted.
     */
    inner abstract class Goals(analyticId: String, private val goalType: MPGoal.Type) : AnalyticKey(analyticId) {
        override suspend fun getData(): String? {
            // Suspends until databaseFlow emits a non-null database, then uses only that first
            // value.
            val db = dataManager.databaseFlow.filterNotNull().first()
            // A closed database reports "None" without querying.
            if (!db.isOpen) return "None"

            // The goal type id is bound as a string argument, and use closes the cursor even if
            // reading it throws.
            val count = db.rawQuery(
                "SELECT COUNT(*) FROM goal WHERE type = ?",
                arrayOf(goalType.id.toString())
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }

            // Any count of one or more yields "Active", so the actual number of goals is not
            // reported.
            return if (count > 0) "Active" else "None"
        }
    }

    inner class GoalsIncreaseIncome : Goals("goalIncreaseIncome", MPGoal.Type.IncreaseIncome)
    inner class GoalsSaveMoney : Goals("goalSaveMoney", MPGoal.Type.SaveMoney)
    inner class GoalsPayOfDebt : Goals("goalPayOffDebt", MPGoal.Type.PayOffDebt)
    inner class GoalsCutExpenses : Goals("goal\u0421utExpenses", MPGoal.Type.ReduceExpenses)

    /**
     * The value is the moment of the call, formatted by toISO8601, not a stored sign-up time.
     */
    inner class SignUpDate : AnalyticKey("SignUpDate") {
        override suspend fun getData(): String {
            return Date().toISO8601()
        }
    }

    /**
     * Reports "Active" only when the user is signed in and at least one connection was updated
     * within the last 14 days.
     */
    inner class OnlineBanking : AnalyticKey("OnlineBanking") {
        override suspend fun getData(): String {
            if (!signInInfoProvider.signedIn) { return "None" }
            // A failed fetch, where getOrNull gives null, reports "None" just like being signed
            // out.
            val connections = bankingLogic.connectionManager.fetchConnections().getOrNull() ?: return "None"
            for (connection in connections){

                // The window is 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms, and the Long literal
                // makes the last product Long. Connections without updatedAt are skipped, and the
                // first recent one returns immediately.
                if (connection.updatedAt != null && System.currentTimeMillis() - connection.updatedAt!!.time < 14 * 24 * 60 * 60 * 1000L){return "Active"}
            }
            return "None"
        }
    }

    /**
     * Reports "True" exactly when isAnalyticDisabled returns true.
     */
    inner class AnalyticDisabled : AnalyticKey("AnalitycsDisabled") {
        override suspend fun getData(): String {
            return if (!analyticSettings.isAnalyticDisabled()) {"False"} else {"True"}
        }
    }

    //  Subscription parse

    inner class SubscriptionType : AnalyticKey("SubscriptionType") {
        override suspend fun getData(): String? {
            // With no current subscription the key yields null, which fetchData stores as the map
            // value.
            val currentSubscription = purchaseChecker.currentSubscription ?: return null

            // Maps store product ids from several platforms to a tier, Plus or Gold, plus a term
            // of 1, 6 or 12 months. For example, "com.jaltenia.moneypro.gold_6m" gives "Gold6".
            // Unlisted ids give null.
            val planCode = when (currentSubscription.productId) {
                "com.jaltenia.moneypromac.f_sync_1m_auto",
                "com.jaltenia.moneyprowindows.subscription_plus_1",
                "com.jaltenia.moneypro.plus_1m.alpha",
                "com.jaltenia.moneypromac.plus_1m.alpha",
                "com.jaltenia.moneyproandroid.huawei.subscription_plus_1",
                "com.jaltenia.moneypro.plus_1m",
                "com.jaltenia.moneypro.fsync_1m_auto",
                "com.jaltenia.moneyproandroid.subscription_plus_1",
                "com.jaltenia.moneyproapp.alpha.plus_1m",
                "com.jaltenia.moneyproapp.plus_1m",
                "com.jaltenia.moneypromac.plus_1m" -> "Plus1"

                "com.jaltenia.moneyprowindows.subscription_plus_6",
                "com.jaltenia.moneypro.plus_6m.alpha",
                "com.jaltenia.moneypromac.plus_6m.alpha",
                "com.jaltenia.moneyproandroid.huawei.subscription_plus_6",
                "com.jaltenia.moneypro.plus_6m",
                "com.jaltenia.moneyproandroid.subscription_plus_6",
                "com.jaltenia.moneyproapp.alpha.plus_6m",
                "com.jaltenia.moneyproapp.plus_6m",
                "com.jaltenia.moneypromac.plus_6m" -> "Plus6"

                "com.jaltenia.moneypromac.plus_12m.alpha",
                "com.jaltenia.moneyproandroid.subscription_plus_12",
                "com.jaltenia.moneypromac.f_sync_12m_auto",
                "com.jaltenia.moneyproapp.plus_12m",
                "com.jaltenia.moneypro.plus_12m.alpha",
                "com.jaltenia.moneypro.plus_12m",
                "com.jaltenia.moneyproandroid.huawei.subscription_plus_12",
                "com.jaltenia.moneypro.fsync_12m_auto",
                "com.jaltenia.moneyproapp.alpha.plus_12m",
                "com.jaltenia.moneypromac.plus_12m",
                "com.jaltenia.moneyprowindows.subscription_plus_12" -> "Plus12"

                "com.jaltenia.moneyproapp.gold_1m",
                "com.jaltenia.moneyprowindows.subscription_gold_1",
                "com.jaltenia.moneypromac.gold_1m",
                "com.jaltenia.moneyproandroid.huawei.subscription_gold_1",
                "com.jaltenia.moneypro.gold_1m.alpha",
                "com.jaltenia.moneypromac.gold_1m.alpha",
                "com.jaltenia.moneypro.gold_1m",
                "com.jaltenia.moneyproandroid.subscription_gold_1",
                "com.jaltenia.moneyproapp.alpha.gold_1m" -> "Gold1"

                "com.jaltenia.moneyproapp.gold_6m",
                "com.jaltenia.moneyprowindows.subscription_gold_6",
                "com.jaltenia.moneypromac.gold_6m",
                "com.jaltenia.moneyproandroid.huawei.subscription_gold_6",
                "com.jaltenia.moneypro.gold_6m.alpha",
                "com.jaltenia.moneypromac.gold_6m.alpha",
                "com.jaltenia.moneypro.gold_6m",
                "com.jaltenia.moneyproandroid.subscription_gold_6",
                "com.jaltenia.moneyproapp.alpha.gold_6m" -> "Gold6"

                "com.jaltenia.moneyprowindows.subscription_gold_12",
                "com.jaltenia.moneypro.gold_12m.alpha",
                "com.jaltenia.moneyproapp.gold_12m",
                "com.jaltenia.moneypro.gold_12m",
                "com.jaltenia.moneyproandroid.subscription_gold_12",
                "com.jaltenia.moneyproapp.alpha.gold_12m",
                "com.jaltenia.moneypromac.gold_12m",
                "com.jaltenia.moneypromac.gold_12m.alpha",
                "com.jaltenia.moneyproandroid.huawei.subscription_gold_12" -> "Gold12"

                else -> null
            }
            return planCode
        }
    }

    /**
     * Checks in priority order: a current subscription gives "Active"; otherwise a missing latest
     * purchase gives "None"; otherwise the latest purchase's end date decides.
     */
    inner class SubscriptionState: AnalyticKey("SubscriptionState"){
        override suspend fun getData(): String? {
            if (purchaseChecker.currentSubscription != null) return "Active"
            val purchase = purchaseChecker.latestSubscription
            return if (purchase == null){
                "None"
            } else {
                // The end date is compared with the current epoch milliseconds. A past end gives
                // "Expired", while an end still in the future, with no current subscription, gives
                // "Refund".
                if (purchase.endDate < System.currentTimeMillis()){
                    "Expired"
                } else
                    "Refund"
            }
        }
    }

    /**
     * Same result as Sync: "Disabled" when sync is off, otherwise "Money Pro".
     */
    inner class SyncType : AnalyticKey("SyncType") {
        override suspend fun getData(): String? {
            if (!syncLogic.isSyncEnabled) {
                return "Disabled"
            }
            return "Money Pro"
        }
    }
}

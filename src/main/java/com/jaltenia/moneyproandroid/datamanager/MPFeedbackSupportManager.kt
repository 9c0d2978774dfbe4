/*
 * Builds a plain-text diagnostic summary for a support request and opens the support screen with
 * it. collectUserData starts from the base class's generalUserData, then appends a subscription
 * line and an online-banking line. showSupportActivity waits for that text before launching the
 * activity with the given files.
 */
package com.jaltenia.moneyproandroid.datamanager

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.startSupportActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.objects.MPOBProvider
import sync.logic.ISyncInfoProvider
import sync.logic.auth.IAWSSignInInfoProvider

@Singleton
class MPFeedbackSupportManager @Inject constructor(
    @ApplicationContext context: Context,
    billingManager: MPBillingManager,
    syncListener: ISyncInfoProvider,
    private val bankingLogic: MPOnlineBankingLogic,
    private val awsAccountProvider: IAWSSignInInfoProvider,
) : MPFeedbackSupportManagerBase(context, billingManager, syncListener) {

    suspend fun collectUserData(): String {
        var uInfo = generalUserData()
        // Non-Gold users stop here: Plus or no subscription is reported, and banking is reported
        // as No without touching the sign-in or connection services.
        if (!billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
            uInfo += if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.PLUS)) {
                "Subscription : Plus\n"
            } else {
                "Subscription : No\n"
            }
            uInfo += "OnlineBankingAPIUsage: No\n"
            return uInfo
        }

        uInfo += "Subscription : Gold\n"

        // With Gold but no signed-in AWS user, the summary ends with a No AWS user line; the
        // return inside run exits collectUserData itself.
        awsAccountProvider.currentUser
            ?: run {
                uInfo += "OnlineBankingAPIUsage: No AWS user\n"
                return uInfo
            }

        // fetchConnections yields a Result, so exactly one of onSuccess or onFailure appends the
        // banking line.
        bankingLogic.connectionManager
            .fetchConnections()
            .onSuccess { connections ->
                val hasSaltEdgeConnections = connections.find { it.source == MPOBProvider.Source.Saltedge } != null
                val hasSaltEdgePartnerConnections = connections.find { it.source == MPOBProvider.Source.SaltedgePartners } != null
                val hasPlaidConnections = connections.find { it.source == MPOBProvider.Source.Plaid } != null

                // Labels are added in a fixed order; for example, Saltedge and Plaid connections
                // give "v1_s, plaid", and no matching source gives No.
                val srcList = arrayListOf<String>()
                if (hasSaltEdgeConnections) srcList.add("v1_s")
                if (hasSaltEdgePartnerConnections) srcList.add("v2_p")
                if (hasPlaidConnections) srcList.add("plaid")

                val banksStr =
                    if (srcList.isEmpty()) "No"
                    else srcList.joinToString(", ")
                uInfo += "OnlineBankingAPIUsage: $banksStr\n"
            }
            .onFailure {
                uInfo += "OnlineBankingAPIUsage: Error\n"
            }

        return uInfo
    }

    suspend fun showSupportActivity(activity: Activity, files: List<Uri>) {
        val description = collectUserData()
        startSupportActivity(activity, description, files)
    }
}

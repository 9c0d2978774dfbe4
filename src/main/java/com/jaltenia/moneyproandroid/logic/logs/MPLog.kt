/*
 * A singleton logger built on MPLogBase that can also build a one-shot diagnostic report about
 * online banking. printBankingInfo runs only for GOLD subscribers and fetches the banking
 * connections once. It uses them to find a connection ID for each online balance and the first
 * customer ID for each Saltedge source. The finished text goes out as one entry through the
 * inherited message() call.
 */
package com.jaltenia.moneyproandroid.logic.logs

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.objects.MPOBProvider

@Singleton
class MPLog @Inject constructor(@ApplicationContext applicationContext: Context) :
    MPLogBase(applicationContext) {
    companion object {
        const val MAX_CAUSE_DEPTH = 8
    }

    init {
        d("Logger", "{init}")
    }

    suspend fun printBankingInfo(
        secureStorage: MPSecureStorage,
        billingManager: MPBillingManager,
        bankingLogic: MPOnlineBankingLogic,
        onlineBalanceLogic: MPOnlineBankingBalanceLogic
    ) {
        // Non-GOLD users get no report at all, not even the fetch-error line.
        if (!billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
            return
        }

        val log = StringBuilder().apply {
            append("*** ONLINE BANKING INFO ***")
        }

        val connectionManager = bankingLogic.connectionManager
        val connectionsResult = connectionManager.fetchConnections()

        // getOrNull() is null when the fetch failed, and then the whole balance section is skipped
        // and only the error line is logged. The let body ends with append(), which returns the
        // non-null StringBuilder, so the ?: branch runs only on a failed fetch.
        connectionsResult.getOrNull()?.let { connections ->
            for (balance in onlineBalanceLogic.getOnlineBalances()) {
                val securedConnectionId = secureStorage.getConnectionIdForProvider(balance.uniqueProviderId())
                // A non-empty stored ID is used first. Otherwise the ID comes from the first
                // connection whose providerUID equals the balance's uniqueProviderId(). Example:
                // storage returns "" and no connection matches, so the line reads "Connection ID:
                // " with nothing after it.
                val connectionId = securedConnectionId.takeIf { it.isNotEmpty() } ?: run {
                    connections.find { connection ->
                        connection.providerUID == balance.uniqueProviderId()
                    }?.id ?: ""
                }

                log.append(
                    "\n=== Online Balance ===" +
                            "\nProvider Code: ${balance.obBankCode}" +
                            "\nSource: ${balance.obSource}" +
                            "\nAccount ID: ${balance.obAccountIdentifier}" +
                            "\nConnection ID: $connectionId" +
                            "\nAccount Type: ${balance.obAccountType}"
                )
            }

            var v5CustomerId: String = ""
            var partnersV5CustomerId: String = ""
            // Takes the first customerId seen for each source and stops as soon as both are
            // filled. A source that never appears leaves its line empty.
            for (connection in connections) {
                if (v5CustomerId.isEmpty() && connection.source == MPOBProvider.Source.Saltedge) {
                    v5CustomerId = connection.customerId
                } else if (partnersV5CustomerId.isEmpty() && connection.source == MPOBProvider.Source.SaltedgePartners) {
                    partnersV5CustomerId = connection.customerId
                }
                if (v5CustomerId.isNotEmpty() && partnersV5CustomerId.isNotEmpty()) {
                    break
                }
            }

            log.append("\nV5 Customer ID: $v5CustomerId")
            log.append("\nPartners Customer ID: $partnersV5CustomerId")
        } ?: run {
            log.append("\nCustomer Ids fetch error")
        }

        // Sent even after a failed fetch, and then it holds only the header and the error line.
        message("MSG", "Log", "$log", null)
    }
}

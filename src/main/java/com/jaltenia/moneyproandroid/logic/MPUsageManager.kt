/*
 * Answers two usage questions: whether the user already has meaningful data, and whether the
 * paywall should be shown. hasData reads current counts of accounts, balances, payees and
 * first-balance transactions. isPayWallActive tries subscription, premium, shared profiles and a
 * store re-sync in turn, and stops at the first that grants access. A granted result is remembered
 * in isPaywallSuccessfullyChecked, so later calls return false without touching billing or auth.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import sync.logic.auth.MPAuthManager
import sync.logic.db.IAWSProfilesProvider

@Singleton
class MPUsageManager @Inject constructor(
    private val logger: ILogger,
    private val billingManager: MPBillingManager,
    private val accountManager: MPAccountManager,
    private val balanceLogic: MPBalanceLogic,
    private val payeeLogic: MPPayeeLogic,
    private val syncAuthManager: MPAuthManager,
    private val awsProfilesProvider: IAWSProfilesProvider,
    private val transactionLogic: MPTransactionLogic
) {

    /**
     * Set only when access is granted and never reset here; a true (paywall shown) result is not
     * cached, so every such call repeats the full check.
     */
    private var isPaywallSuccessfullyChecked = false

    fun hasData(): Boolean {
        // runBlocking blocks the calling thread until balancesFlow emits a non-null list, so
        // calling this on the main thread stalls it until balances load.
        val balances = runBlocking { balanceLogic.balancesFlow.filterNotNull().first() }
        val accountsCount = accountManager.accounts.size
        val balancesCount = balances.size
        val payeesCount = payeeLogic.getObjects().size
        val transactionsCount =
            if (balancesCount > 0) transactionLogic.transactionsCountForBalance(balances.firstOrNull()) else 0
        logger.d(
            tag(this),
            "{isUsedBefore} Info: " +
                    "\nAccounts: $accountsCount" +
                    "\nBalances: $balancesCount" +
                    "\nPayees: $payeesCount" +
                    "\nTransactions: $transactionsCount"
        )
        // Allows one default account and balance before counting as data: 1 account, 1 balance, 0
        // transactions, 0 payees gives false, while adding one payee gives true.
        if (accountsCount <= 1 && balancesCount <= 1 && transactionsCount <= 0 && payeesCount == 0) {
            return false
        }
        return true
    }

    suspend fun isPayWallActive(): Boolean {
        if (isPaywallSuccessfullyChecked) {
            return false
        }
        val hasSusbscription = billingManager.isSubscriptionPurchased()
        logger.d(tag(this), "PayWallCheck: hasSubscription = $hasSusbscription")
        if (hasSusbscription) {
            isPaywallSuccessfullyChecked = true
            return false
        }
        val hasPremium = billingManager.isPremiumPurchased()
        logger.d(tag(this), "PayWallCheck: hasPremium = $hasPremium")
        if (hasPremium) {
            isPaywallSuccessfullyChecked = true
            return false
        }
        // The emitted value is ignored; this only suspends until auth reports the user loaded, so
        // currentUser below is settled.
        syncAuthManager.isUserLoadedAfterStartFlow().filterNotNull().first()
        if (syncAuthManager.currentUser != null) {
            val sharedProfilesCount = awsProfilesProvider.sharedProfiles.size
            logger.d(tag(this), "PayWallCheck: sharedProfilesCount = $sharedProfilesCount")
            // Shared profiles grant access only when a user is signed in.
            if (sharedProfilesCount > 0) {
                isPaywallSuccessfullyChecked = true
                return false
            }
        }
        val hasPurchasesInStore = hasPurchasesInStore()
        logger.d(tag(this), "PayWallCheck: hasPurchasesInStore = $hasPurchasesInStore")
        if (hasPurchasesInStore) {
            isPaywallSuccessfullyChecked = true
            return false
        }
        logger.d(tag(this), "PayWallCheck: isActive")
        return true
    }

    suspend fun isSignedIn(): Boolean {
        syncAuthManager.isUserLoadedAfterStartFlow().filterNotNull().first()
        return syncAuthManager.currentUser != null
    }

    private suspend fun hasPurchasesInStore(): Boolean {
        val syncPurchases = billingManager.syncPurchasesFromStore()
        syncPurchases.onSuccess { logger.d(tag(this), "PayWallCheck: updatePurchases onSuccess: $it") }
        syncPurchases.onFailure { logger.d(tag(this), "PayWallCheck: updatePurchases onFailure: $it") }
        // The Result from the sync is only logged; the answer comes from re-reading the purchase
        // flags, which were both false earlier, so true means the sync changed them.
        if (billingManager.isPremiumPurchased() || billingManager.isSubscriptionPurchased()) {
            logger.d(tag(this), "PayWallCheck: purchase exists")
            return true
        }
        return false
    }
}

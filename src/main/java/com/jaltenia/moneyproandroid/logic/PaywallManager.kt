/*
 * Decides whether the paywall should be shown, and whether the app already holds user data.
 * isPayWallActive checks local purchases first, then waits for a store country code, resyncs
 * purchases from the store, and finally looks at sign-in state and shared profiles. Every path
 * that returns false also sets an in-memory flag, so later calls return false at once. usedBefore
 * first reads a flag stored in SharedPreferences; if it is not set, it counts accounts and
 * database rows and stores the flag once enough data is found.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.IAWSProfilesProvider

@Singleton
class PaywallManager @Inject constructor(
    @ApplicationContext applicationContext: Context,

    private val logger: ILogger,
    private val accountManager: MPAccountManager,
    private val databaseProvider: IDatabaseProvider,
    private val billingManager: MPBillingManager,
    private val signInInfoProvider: IAWSSignInInfoProvider,
    private val awsProfilesProvider: IAWSProfilesProvider,
) {

    private val prefs: SharedPreferences = applicationContext.getSharedPreferences("PaywallSettings", Context.MODE_PRIVATE)
    /**
     * Kept only in memory, so it is lost when this singleton is recreated. A true result never
     * sets it, so an active paywall is checked again in full on every call.
     */
    private var isPaywallSuccessfullyChecked = false

    suspend fun isPayWallActive(): Boolean {

        if (isPaywallSuccessfullyChecked) {

            return false
        }

        val hasSubscription = billingManager.isSubscriptionPurchased()
        logger.d(
            tag(this),
            "PayWallCheck: hasSubscription = $hasSubscription"
        )
        if (hasSubscription) {

            isPaywallSuccessfullyChecked = true
            return false
        }

        val hasPremium = billingManager.isPremiumPurchased()
        logger.d(
            tag(this),
            "PayWallCheck: hasPremium = $hasPremium"
        )
        if (hasPremium) {
            isPaywallSuccessfullyChecked = true
            return false
        }

        // Suspends until the billing manager emits a non-null country code. The value is only
        // logged.
        val countryCode = billingManager.countryCodeFlow.filterNotNull().first()
        logger.d(
            tag(this),
            "PayWallCheck: countryCode=$countryCode"
        )

        // Gives a second chance after resyncing with the store, for purchases the local billing
        // state did not yet report.
        val hasPurchases = hasPurchasesInStore()
        logger.d(
            tag(this),
            "PayWallCheck: hasPurchasesInStore = $hasPurchases"
        )
        if (hasPurchases) {
            isPaywallSuccessfullyChecked = true
            return false
        }

        // isSignedIn returns false when its 3-second wait times out, so a slow sign-in provider is
        // treated as a free user and gets the paywall.
        val isFreeUser = !isSignedIn()

        if (isFreeUser) {

            logger.d(
                tag(this),
                "PayWallCheck: isActive"
            )

            return true
        } else {

            // Failures while fetching the user are treated as "no user"
            val user = runCatching { currentUser(10_000) }
                .getOrNull()
            // A signed-in user whose record does not arrive within 10 seconds, or whose fetch
            // throws, also gets the paywall.
            if (user != null) {

                val sharedProfilesCount = awsProfilesProvider.sharedProfiles.size
                logger.d(
                    tag(this),
                    "PayWallCheck: sharedProfilesCount = $sharedProfilesCount"
                )
                // A single shared profile is enough to lift the paywall and cache that result.
                if (sharedProfilesCount > 0) {

                    isPaywallSuccessfullyChecked = true
                    return false
                }

                logger.d(
                    tag(this),
                    "PayWallCheck: isActive"
                )
                return true
            } else {

                logger.d(
                    tag(this),
                    "PayWallCheck: isActive"
                )
                return true
            }
        }
    }

    /**
     * Takes the first non-null emission within timeout milliseconds; the null returned on timeout
     * becomes false.
     */
    suspend fun isSignedIn(timeout: Long = 3_000) = withTimeoutOrNull(timeout) {
        signInInfoProvider.signedInFlow.filterNotNull().first()
    } ?: false

    /**
     * Returns null if no non-null user arrives within timeout milliseconds.
     */
    suspend fun currentUser(timeout: Long = 3_000) = withTimeoutOrNull(timeout) {
        signInInfoProvider.currentUserFlow.filterNotNull().first()
    }

    private suspend fun hasPurchasesInStore(): Boolean {

        // The sync result is only logged; a failure does not stop the check below, which reads
        // whatever purchase state the billing manager then holds.
        billingManager.syncPurchasesFromStore()
            .onSuccess {
                logger.d(
                    tag(this),
                    "PayWallCheck: updatePurchases onSuccess: $it"
                )

            }
            .onFailure {
                logger.d(
                    tag(this),
                    "PayWallCheck: updatePurchases onFailure: $it"
                )
            }

        if (!billingManager.isPremiumPurchased() && !billingManager.isSubscriptionPurchased()) {
            return false
        }

        logger.d(
            tag(this),
            "PayWallCheck: purchase exists"
        )

        return true
    }

    private fun setLastSuccessAttemptTime(time: Long) {

        prefs.edit {
            putLong(PreferencesKeys.LAST_SUCCESS_ATTEMPT_AT, time)
        }
    }

    /**
     * Returns 0 when no time has been stored under this key.
     */
    private fun lastSuccessAttemptTime(): Long {

        return prefs.getLong(PreferencesKeys.LAST_SUCCESS_ATTEMPT_AT, 0L)
    }

    /**
     * The stored flag is never cleared here. A false result is not stored, so hasData runs again
     * on each call until data appears.
     */
    suspend fun usedBefore(): Boolean {

        if (isAppUsedBefore()) {

            log("{usedBefore} TRUE by cache")
            return true
        }

        val gotData = hasData()
        if (gotData) {

            markAppUsedBefore()
        }

        return gotData
    }

    private suspend fun hasData(): Boolean {

        val accountsCount = accountManager.accounts.size
        // The thresholds differ: more than one account, more than one balance, any payee, or more
        // than one transaction. For example, one account, one balance, no payees and one
        // transaction reaches the final false.
        if (accountsCount > 1) {

            log("{hasData} Return TRUE by accounts count=$accountsCount")
            return true
        }

        // Opening the database is limited to 3 seconds. A timeout reports false, which is not
        // stored, so a later call tries again.
        val db = withTimeoutOrNull(3_000) {
            databaseProvider.safeDatabase()
        }
        if (db == null) {

            log("{hasData} WARNING! Return FALSE by timeout")
            return false
        }

        // COUNT(*) returns one row, which simpleQueryForLong reads as a single long.
        val balancesCount =
            db.compileStatement("SELECT COUNT(*) FROM balance").simpleQueryForLong()
        if (balancesCount > 1L) {

            log("{hasData} Return TRUE by balances count=$balancesCount")
            return true
        }

        val payeesCount = db.compileStatement("SELECT COUNT(*) FROM payee").simpleQueryForLong()
        if (payeesCount > 0L) {

            log("{hasData} Return TRUE by payees count=$payeesCount")
            return true
        }

        val transactionsCount =
            db.compileStatement("SELECT COUNT(*) FROM transactions").simpleQueryForLong()
        if (transactionsCount > 1L) {

            log("{hasData} Return TRUE by transactions count=$transactionsCount")
            return true
        }

        log("{hasData} Return FALSE, never used before")

        return false
    }

    private fun markAppUsedBefore() {

        prefs.edit {
            putBoolean(PreferencesKeys.APP_USED_BEFORE, true)
        }

    }

    private fun isAppUsedBefore(): Boolean {

        return prefs.getBoolean(PreferencesKeys.APP_USED_BEFORE, false)
    }


    private fun log(msg: String) {
        logger.d(tag(this), msg)

    }

    /**
     * Key names inside the PaywallSettings preferences file; renaming one makes existing stored
     * values unreachable.
     */
    private object PreferencesKeys {
        const val LAST_SUCCESS_ATTEMPT_AT = "LastSuccessAttemptAt"
        const val APP_USED_BEFORE = "AppUsedBefore"

    }
}

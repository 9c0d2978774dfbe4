/*
 * Decides whether to prompt a signed-in user to verify their email, at most once per day.
 * needToShowVerification checks a timestamp kept in private shared preferences, then waits on the
 * auth manager's sign-in flow, then reads the current user's emailVerified flag. It writes a fresh
 * timestamp only when it returns true.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import sync.logic.auth.MPAuthManager

@Singleton
class EmailVerificationManager @Inject constructor(@ApplicationContext applicationContext: Context, private val syncAuthManager:MPAuthManager) {
    private val prefs = applicationContext.getSharedPreferences("EmailVerificationSettings", Context.MODE_PRIVATE)

    suspend fun needToShowVerification(): Boolean {
        val now = System.currentTimeMillis()
        // Checking time elapsed since last attempt
        val lastAttemptTime = lastAttemptAt()
        // The check is inclusive: with the stamp at T, a call at T+23h returns false and one at
        // T+25h goes on; 0 means no stamp yet.
        if (lastAttemptTime != 0L && (now - lastAttemptTime) <= TimeUnit.DAYS.toMillis(1)) {
            return false  // One day did not pass since last attempt
        }

        // Checking whether user is signed in
        if (!isSignedIn()) {
            return false
        }

        // Checking whether it is verified
        val firebaseUser = syncAuthManager.currentUser ?: return false
        val notVerified = !firebaseUser.emailVerified
        // Only an unverified result stamps the time, so signed-out or verified users are checked
        // again on every call.
        if (notVerified) {
            // Updating the last time
            updateLastAttemptTime()
        }
        return notVerified
    }

    private suspend fun isSignedIn(): Boolean {
        // Waits up to 15 seconds for the first non-null emission; the emitted value is not used,
        // only currentUser is checked after it.
        val result = withTimeoutOrNull(15000L) { syncAuthManager.signedInFlow.filterNotNull().first() }
        return if (result != null) {
            syncAuthManager.currentUser != null
        } else {
            // Timeout reached - consider user as signed out
            false
        }
    }

    private fun updateLastAttemptTime() {
        prefs.edit { putLong(PreferencesKeys.LAST_ATTEMPT_AT, System.currentTimeMillis()) }
    }

    private fun lastAttemptAt(): Long {
        return prefs.getLong(PreferencesKeys.LAST_ATTEMPT_AT, 0L)
    }
    private object PreferencesKeys {
        const val LAST_ATTEMPT_AT = "LastAttemptAt"
    }
}

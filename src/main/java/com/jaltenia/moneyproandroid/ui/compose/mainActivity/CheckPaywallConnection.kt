/*
 * Waits for a deferred connectivity result and, if it is false, logs it and shows a localized
 * no-internet snackbar.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import kotlinx.coroutines.Deferred

internal suspend fun MainActivityScreenModel.checkPaywallConnection(hasConnectionDeferred: Deferred<Boolean>) {
        // Suspends until the check finishes; a failed deferred rethrows its exception here.
        val hasConnection = hasConnectionDeferred.await()
            if (!hasConnection) {
            logger.d(tag(this@checkPaywallConnection), "PayWallCheck: No Internet connection, show error")
            val text = applicationContext.getString(R.string.FSNotInternetErrorText)
            snackbarEmitter.showSnackbar(text)
        }
}

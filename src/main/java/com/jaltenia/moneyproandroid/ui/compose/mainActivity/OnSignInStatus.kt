/*
 * Records the first sign-in status as a baseline; afterwards, a signed-out status while the
 * network is known to be connected emits navigation to sign-in.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

internal suspend fun MainActivityScreenModel.onSignInStatus(signedIn: Boolean, logger: ILogger) {
    if (previousSignInStatus == null) {
        previousSignInStatus = signedIn
        return
    }

    // A null connection state counts as offline.
    if (!signedIn && networkManager.hasConnection == true) {
        logger.d(tag(this@onSignInStatus), "User has log out, show SignInActivity")
        _activityStartEvents.emit(MainActivityScreenModel.Event.ToSignInActivity)
    }
}

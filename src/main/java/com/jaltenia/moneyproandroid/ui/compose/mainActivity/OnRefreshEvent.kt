/*
 * Converts an online-banking refresh request needing a web page into an event that opens the web
 * activity for that provider.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import onlineBanking.logic.MPOnlineBankingRefreshManager
import onlineBanking.ui.WebActivity

internal suspend fun MainActivityScreenModel.onRefreshEvent(event: MPEventBus.Event) {
    if (event is MPOnlineBankingRefreshManager.RefreshEvent.NeedShowWebActivity) {
        // Tags the web session as a refresh session.
        _activityStartEvents.emit(MainActivityScreenModel.Event.ToWebActivity(
            event.loadUrl,
            event.providerUID,
            WebActivity.SessionType.TYPE_REFRESH
        ))
    }
}

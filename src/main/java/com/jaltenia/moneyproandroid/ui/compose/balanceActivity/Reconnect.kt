/*
 * Fetches the provider by UID, creates a token for it and emits an event that opens the web
 * activity with both. Dialogs are hidden afterwards in every case.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import onlineBanking.logic.MPOnlineBankingLogic

internal suspend fun BalanceScreenModel.reconnect(
    bankingLogic: MPOnlineBankingLogic,
    providerUID: String
) {
    try {
        val providerManager = bankingLogic.providerManager

        // A missing provider or a missing token makes the whole chain null, which shows the error
        // snackbar.
        providerManager.fetchProvider(providerUID)
            .getOrNull()
            ?.let { provider ->
                bankingLogic.connectionManager
                    .createToken(provider, 1)
                    .getOrNull()
                    ?.let { token ->
                        _activityStartEvents.emit(
                            BalanceScreenModel.Event.ToWebActivity(token, provider)
                        )
                    }
            }
            ?: showErrorSnackbar()
    } finally {
        dialogEmitter.hideDialogs()
    }
}

/*
 * Asks the screen model's connection manager to connect to a provider if needed, returning the
 * check result wrapped in Result.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity

import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.objects.MPOBProvider

private suspend fun ProviderSearchScreenModel.checkConnection(
    provider: MPOBProvider,
): Result<MPOnlineBankingConnectionManager.CheckConnectionResult> {
    // Passes the provider straight through; whether to connect is decided by
    // connectToProviderIfNeeded.
    return bankingLogic.connectionManager.connectToProviderIfNeeded(provider)
}

/*
 * Hands a collected provider list, unchanged, to the screen model's setProviders.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity

import onlineBanking.objects.MPOBProvider

private suspend fun ProviderSearchScreenModel.collectProviders(providers: List<MPOBProvider>) {
    setProviders(providers)
}

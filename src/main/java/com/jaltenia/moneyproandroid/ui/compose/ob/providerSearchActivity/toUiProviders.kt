/*
 * Maps online-banking provider objects to UI list-item providers, one per input, in the same
 * order.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity

import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.Provider
import onlineBanking.objects.MPOBProvider

internal fun toUiProviders(providers: List<MPOBProvider>): List<Provider> {
    // The provider's source name becomes the description, and a null imageName is replaced with an
    // empty string; an empty input list gives an empty result.
    return providers.map { provider ->
        Provider(
            uid = provider.uniqueId,
            name = provider.name,
            description = provider.source.name,
            countryCode = provider.countryCode,
            imageName = provider.imageName ?: ""
        )
    }
}

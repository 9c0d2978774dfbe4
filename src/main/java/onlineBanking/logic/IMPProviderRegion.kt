/*
 * Declares a no-argument lookup returning the provider source for a region.
 */
package onlineBanking.logic

import onlineBanking.objects.MPOBProvider

interface IMPProviderRegion {
    fun getProviderForRegion(): MPOBProvider.Source
}

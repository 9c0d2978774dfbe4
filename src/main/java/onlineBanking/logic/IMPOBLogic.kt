/*
 * Groups the online-banking managers for accounts, connections, backend, provider cache, providers
 * and refreshes behind one interface.
 */
package onlineBanking.logic

import onlineBanking.backend.MPOnlineBankingBackendManager

interface IMPOBLogic {
    val accountManager: MPOnlineBankingAccountManager
    val connectionManager: MPOnlineBankingConnectionManager
    val onlineBackendManager: MPOnlineBankingBackendManager
    val providerCacheManager: MPOBProviderCacheManager
    val providerManager: MPOnlineBankingProviderManager
    val refreshManager: MPOnlineBankingRefreshManager
}

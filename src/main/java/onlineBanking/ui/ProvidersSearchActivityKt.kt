/*
 * Loads online-banking providers and starts a connection to a chosen one, doing the provider and
 * connection calls on the IO dispatcher and switching to Main for view updates. loadProviders
 * refreshes the provider list, narrows it by providerSource and hands it to the base class.
 * handleConnect asks the connection manager what the provider needs and opens the accounts, web or
 * online-banking screen. A provider reported as disabled is removed from the cache and the list is
 * reloaded.
 */
package onlineBanking.ui

import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.objects.MPOBProvider

@AndroidEntryPoint
class ProvidersSearchActivityKt : Hilt_ProvidersSearchActivityKt() {

    override fun loadProviders(){
        // The loading state is set here and cleared on both exit paths below, so it never stays on
        // after the refresh returns.
        updateView(true)
        CoroutineScope(Dispatchers.IO).launch {
            val updatedResult = bankingLogic.providerManager.updateProviders()
            // On a failed refresh the loading state is cleared and setProviders is not called, so
            // the previously shown list stays.
            if(updatedResult.isFailure){
                withContext(Dispatchers.Main){
                    updateView(false)
                }
                return@launch
            }
            // For example, with providerSource Saltedge, providers from Saltedge and
            // SaltedgePartners are kept and Plaid ones are dropped, while a source not matched
            // here keeps every provider.
            val items = bankingLogic.providerManager.providers.let { items ->
                when (providerSource) {
                    MPOBProvider.Source.Plaid -> items.filter { it.source == MPOBProvider.Source.Plaid }
                    // Saltedge search also lists partner providers
                    MPOBProvider.Source.Saltedge -> items.filter { it.source == MPOBProvider.Source.Saltedge || it.source == MPOBProvider.Source.SaltedgePartners }
                    else -> items
                }
            }
            withContext(Dispatchers.Main){
                setProviders(items)
                updateProviders()
                updateView(false)
            }
        }

    }

    override fun handleConnect(provider: MPOBProvider) {
        startProgress()
        CoroutineScope(Dispatchers.IO).launch {
            val checkConnectionResult =
                bankingLogic.connectionManager.connectToProviderIfNeeded(provider)
            withContext(Dispatchers.Main){
                // Progress is stopped before the result is examined, so it ends on success and
                // failure alike.
                stopProgress()
            }
            checkConnectionResult.onSuccess {
                when (it) {
                    MPOnlineBankingConnectionManager.CheckConnectionResult.Connected -> {
                        startAccountsActivity(provider)
                    }

                    is MPOnlineBankingConnectionManager.CheckConnectionResult.ShowWeb -> {
                        when (provider.source) {
                            MPOBProvider.Source.Saltedge, MPOBProvider.Source.Plaid -> {
                                startWebActivity(provider.uniqueId, it.url, it.sessionType)

                            }

                            // A partner provider that needs the web step opens the online-banking
                            // screen instead, the same screen used for CreateCustomer.
                            MPOBProvider.Source.SaltedgePartners -> {
                                startOnlineBankingActivity(provider, false)
                            }
                        }
                    }

                    MPOnlineBankingConnectionManager.CheckConnectionResult.CreateCustomer -> {
                        startOnlineBankingActivity(provider, false)
                    }
                }
            }
            // Only two exception types get a reaction here, and any other failure ends the
            // coroutine silently.
            checkConnectionResult.exceptionOrNull()?.let { exception ->
                if (exception is VersionNotSupportedException){
                    withContext(Dispatchers.Main){
                        showVersionNotSupportedDialog()
                    }
                } else {
                    // Dropping the disabled provider from the cache before reloading keeps it from
                    // being offered again.
                    if (exception is MPOnlineBankingProviderManager.ProviderDisabledException){
                        isCheckoutNow = false
                        bankingLogic.providerCacheManager.removeProviderForUID(provider.uniqueId)
                        withContext(Dispatchers.Main){
                            loadProviders()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Backs the screen for connecting a bank through online banking. It holds the chosen provider
 * source and two provider lists as state flows. It turns user actions into navigation events on a
 * shared flow and into error dialogs through the dialog emitter. Loading starts whenever the
 * sign-in flow reports true: connected and preferred providers are fetched in parallel, and every
 * fetched provider is also kept in a set. Selecting a provider looks it up in that set, so it only
 * works for providers a loader has already returned.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.errors.BaseException
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.Provider
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity
import onlineBanking.utils.OnlineBankingUtils
import promo.MPPromoManager
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * The three assisted values come from the caller through Factory; every other dependency is
 * injected.
 */
class ConnectScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    signInInfoProvider: IAWSSignInInfoProvider,
    private val dialogEmitter: IAlertDialogEmitter,
    private val billingManager: MPBillingManager,
    private val commonSettings: MPCommonSettings,
    private val bankingLogic: MPOnlineBankingLogic,
    private val promoManager: MPPromoManager,
    @Assisted private val balancePrimaryKey: String,
    @Assisted("isFromPromo") private val isFromPromo: Boolean,
    @Assisted("isForMigrate") private val isForMigrate: Boolean,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {
    /**
     * With no replay and no buffer, an emit with no collector returns at once and the event is
     * lost, so the UI must be collecting before any action fires.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents
    private var _selectedSource = MutableStateFlow(bankingLogic.getProviderForRegion())
    val selectedSource: StateFlow<MPOBProvider.Source> = _selectedSource
    /**
     * Null means the list is still loading; an empty list means nothing to show, including when
     * the user is not signed in.
     */
    private val _preferredProviders = MutableStateFlow<List<Provider>?>(null)
    val preferredProviders: StateFlow<List<Provider>?> = _preferredProviders
    private val _connectedProviders = MutableStateFlow<List<Provider>?>(null)
    val connectedProviders: StateFlow<List<Provider>?> = _connectedProviders

    /**
     * Gets every provider from both loaders and is never cleared here. It is locked because the
     * loaders add on IO threads while onProviderSelected reads on the main thread.
     */
    private val providersSet: HashSet<MPOBProvider> = hashSetOf()

    init {
        // The check compares to false, so a null sign-in state leaves both lists null (loading)
        // rather than empty.
        if (signInInfoProvider.signedIn == false) {
            logger.d("ConnectScreenModel", "Skip Connections Load: Not signed in")
            _connectedProviders.value = listOf()
            _preferredProviders.value = listOf()
        }
        viewModelScope.launch {
            // collectLatest cancels an unfinished load when a new sign-in value arrives, so only
            // the latest sign-in drives the lists.
            signInInfoProvider.signedInFlow.collectLatest {
                if (it == true) {
                    // Empty lists go back to null to show loading again; a non-empty list stays
                    // visible until the refresh replaces it. A null list gives a null size, which
                    // is not 0, so it stays null.
                    if (connectedProviders.value?.size == 0) {
                        _connectedProviders.value = null
                    }
                    if (preferredProviders.value?.size == 0) {
                        _preferredProviders.value = null
                    }
                    updateConnections()
                }
            }
        }
    }

    fun getHasGoldSubscription(): Boolean =
        billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)


    /**
     * withContext returns only after both child launches finish, so the two fetches run at the
     * same time, but the call as a whole waits for both.
     */
    private suspend fun updateConnections() = withContext(Dispatchers.IO) {
        logger.d("ConnectScreenModel", "Update Connections")
        launch {
            loadConnectedProviders()
        }
        launch {
            loadPreferredProviders()
        }
    }

    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    /**
     * The progress dialog shows before the lookup. If the UID is not in providersSet, because no
     * loader has returned it, the dialog is simply hidden and nothing else happens.
     */
    fun onProviderSelected(providerUID: String) {
        dialogEmitter.showProgressDialog()
        val provider = synchronized(providersSet) { providersSet.firstOrNull { it.uniqueId == providerUID } }
        if (provider == null) {
            dialogEmitter.hideDialogs()
            return
        }
        viewModelScope.launch {
            // Whatever the result, the dialogs are hidden before it is handled, so the later
            // branches start from a clean dialog state.
            val result = bankingLogic.connectionManager.connectToProviderIfNeeded(provider)
            dialogEmitter.hideDialogs()
            result.onSuccess {
                when (it) {

                    // The provider already has a working connection, so the flow skips the web
                    // step and goes straight to its account list.
                    MPOnlineBankingConnectionManager.CheckConnectionResult.Connected -> {
                        _activityStartEvents.emit(
                            Event.ToAccountListActivity(
                                providerUID = provider.uniqueId,
                                balancePrimaryKey = balancePrimaryKey
                            )
                        )
                    }

                    is MPOnlineBankingConnectionManager.CheckConnectionResult.ShowWeb -> {
                        // The URL and session type come from the connection manager; isFromPromo
                        // is always false here, whatever the screen was opened with.
                        _activityStartEvents.emit(
                            Event.ToWebActivity(
                                url = it.url,
                                providerUID = provider.uniqueId,
                                providerName = provider.name,
                                sessionType = it.sessionType,
                                balancePrimaryKey = balancePrimaryKey,
                                isFromPromo = false,
                                isNeedOpenInBrowser = provider.isNeedOpenInBrowser
                            )
                        )
                    }

                    // The explicit sessionType TYPE_CONNECT marks the customer-creation flow.
                    // Unlike ShowWeb, this branch forwards the screen's isFromPromo.
                    MPOnlineBankingConnectionManager.CheckConnectionResult.CreateCustomer -> {
                        _activityStartEvents.emit(
                            Event.ToOnlineBankingActivity(
                                providerUID = providerUID,
                                providerName = provider.name,
                                sessionType = WebActivity.SessionType.TYPE_CONNECT,
                                balancePrimaryKey = balancePrimaryKey,
                                isFromPromo = isFromPromo,
                                isNeedOpenInBrowser = provider.isNeedOpenInBrowser
                            )
                        )
                    }
                }
            }.onFailure {
                // Mirrors showLoadError, but a disabled provider is also removed from the provider
                // cache. Failures that are neither type show no dialog.
                if (it is VersionNotSupportedException) {
                    showVersionIsOutDialog()
                } else if (it is BaseException) {
                    if (it is MPOnlineBankingProviderManager.ProviderDisabledException) {
                        // Only the cache entry is removed; providersSet still holds the provider,
                        // so it can still be selected again.
                        bankingLogic.providerCacheManager.removeProviderForUID(
                            provider.uniqueId
                        )
                    }
                    // The error code is put into the string resource as its format argument.
                    val message: String = applicationContext.getString(
                        R.string.ErrorBackupRestoreDatabaseVersion,
                        it.code
                    )
                    dialogEmitter.showDialog(
                        DialogEvent.ErrorDialog(text = message,
                            onCancel = { dialogEmitter.hideDialogs() })
                    )
                }
            }
        }
    }

    /**
     * Each subclass carries exactly the arguments the UI needs to start the matching activity.
     */
    sealed class Event {
        data class ToProviderSearchActivity(
            val source: MPOBProvider.Source,
            val balanceId: String,
            val isFromPromo: Boolean,
            val isForMigrate: Boolean
        ) : Event()

        data class ToOnlineBankingActivity(
            val providerUID: String,
            val providerName: String,
            @WebActivity.SessionType val sessionType: Int,
            val balancePrimaryKey: String,
            val isFromPromo: Boolean,
            val isNeedOpenInBrowser: Boolean
        ) : Event()

        data class ToWebActivity(
            val url: String,
            val providerUID: String,
            val providerName: String,
            @WebActivity.SessionType val sessionType: Int,
            val balancePrimaryKey: String,
            val isFromPromo: Boolean,
            val isNeedOpenInBrowser: Boolean
        ) : Event()

        data class ToAccountListActivity(
            val providerUID: String,
            val balancePrimaryKey: String
        ) : Event()
    }


    /**
     * Saltedge opens a provider search screen. Any other source goes through the Plaid link-token
     * flow: for example, with source Plaid a token is created and sent as the URL of a
     * ToWebActivity event.
     */
    fun onConnectClick() {
        val source = selectedSource.value
        if (source == MPOBProvider.Source.Saltedge) {
            viewModelScope.launch {
                _activityStartEvents.emit(
                    Event.ToProviderSearchActivity(
                        source,
                        balanceId = balancePrimaryKey,
                        isFromPromo = isFromPromo,
                        isForMigrate = isForMigrate
                    )
                )
            }
        } else {
            // In the promo flow the chosen source is passed to the promo manager before the token
            // request starts.
            if (isFromPromo == true) {
                promoManager.selectProviderSource(source)
            }
            dialogEmitter.hideDialogs()
            viewModelScope.launch {
                val result = bankingLogic.connectionManager.createPlaidLinkToken()
                dialogEmitter.hideDialogs()
                result.onSuccess { linkToken ->
                    val providerUID = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, "")
                    _activityStartEvents.emit(
                        Event.ToWebActivity(
                            url = linkToken,
                            providerUID = providerUID,
                            providerName = "",
                            sessionType = WebActivity.SessionType.TYPE_CONNECT,
                            balancePrimaryKey = balancePrimaryKey,
                            isFromPromo = isFromPromo,
                            isNeedOpenInBrowser = false
                        )
                    )
                }.onFailure {
                    showLoadError(it)
                }
            }
        }
    }

    /**
     * The new source is stored for the region as well as published, so the choice lasts beyond
     * this screen model.
     */
    fun onProviderSourceSelected(source: MPOBProvider.Source) {
        _selectedSource.value = source
        commonSettings.setProviderSourceForRegion(source)
    }

    /**
     * Providers already shown as connected are left out, so a provider is not listed twice.
     */
    private suspend fun loadPreferredProviders(): Result<List<MPOBProvider>> =
        withContext(Dispatchers.IO) {
            val result = bankingLogic.providerManager.fetchPreferredProviders()
            result.onSuccess { providers ->
                logger.d("ConnectScreenModel", "Preferred Providers: ${providers.size}")
                synchronized(providersSet) { providersSet.addAll(providers) }
                val preferredProviders =
                    providers.filter {
                        // The two loaders run in parallel, so the result depends on order. If this
                        // list is published before the connected list, nothing is filtered here
                        // and the connected loader drops the overlap instead. Whichever list is
                        // published first keeps a provider that appears in both.
                        !(it.uniqueId in (connectedProviders.value?.map { it.uid }
                            ?: listOf()))
                    }.map {
                        // A missing image name becomes an empty string, because Provider takes a
                        // non-null name.
                        Provider(
                            it.uniqueId,
                            it.name,
                            it.source.name,
                            it.countryCode,
                            it.imageName ?: ""
                        )
                    }
                _preferredProviders.value = preferredProviders
            }
            // A fetch failure shows the dialog that matches its type. If both loaders fail,
            // it is shown twice.
            result.exceptionOrNull()?.let { showLoadError(it) }
            result
        }

    private suspend fun loadConnectedProviders(): Result<List<MPOBProvider>> =
        withContext(Dispatchers.IO) {
            val result = bankingLogic.providerManager.fetchConnectedProviders()
            result.onSuccess { providers ->
                logger.d("ConnectScreenModel", "Connected Providers: ${providers.size}")
                synchronized(providersSet) { providersSet.addAll(providers) }
                val connectedProviders =
                    providers.filter {
                        // The same de-duplication as in loadPreferredProviders, with the roles
                        // swapped: providers already listed as preferred are left out.
                        !(it.uniqueId in (preferredProviders.value?.map { it.uid }
                            ?: listOf()))
                    }.map {
                        Provider(
                            it.uniqueId,
                            it.name,
                            it.source.name,
                            it.countryCode,
                            it.imageName ?: ""
                        )
                    }
                _connectedProviders.value = connectedProviders
            }
            result.exceptionOrNull()?.let { showLoadError(it) }

            result
        }

    /**
     * Only a VersionNotSupportedException or a BaseException shows a dialog; any other error is
     * dropped with no feedback.
     */
    private fun showLoadError(error: Throwable) {
        if (error is VersionNotSupportedException) {
            showVersionIsOutDialog()
        } else if (error is BaseException) {
            val message: String = applicationContext.getString(
                R.string.ErrorBackupRestoreDatabaseVersion,
                error.code
            )
            dialogEmitter.showDialog(
                DialogEvent.ErrorDialog(
                    text = message,
                    onCancel = { dialogEmitter.hideDialogs() })
            )
        }
    }

    /**
     * On confirm, the store URL is tried first. If no activity can handle it, an
     * ActivityNotFoundException makes it fall back to the browser URL.
     */
    private fun showVersionIsOutDialog() {
        dialogEmitter.showDialog(
            DialogEvent.AppVersionIsOutDialog(
                onConfirm = {
                    try {
                        startBrowserActivity(billingManager.appUrlInStore)
                    } catch (e: ActivityNotFoundException) {
                        startBrowserActivity(billingManager.appUrlForBrowser)
                    }
                },
                onCancel = {
                    dialogEmitter.hideDialogs()
                },
            )
        )
    }

    @AssistedFactory
    interface Factory {
        fun create(
            balancePrimaryKey: String,
            @Assisted("isFromPromo") isFromPromo: Boolean,
            @Assisted("isForMigrate") isForMigrate: Boolean,
        ): ConnectScreenModel
    }
}

/*
 * Backs an online-banking provider search screen: it loads the provider list, narrows it by source
 * and by search text, and publishes it as a UI state flow. Clicking a provider checks sign-in
 * first and then a GOLD subscription, and only after both does it connect. The connection result
 * becomes a navigation Event for the hosting activity to collect. The last clicked provider is
 * kept, so connecting can resume after a sign-in result or a purchase. Separate support actions
 * export logs, or logs plus an anonymized backup.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.SubscriptionType
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPAnonymizedAccountCreator
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.Provider
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.logic.MPOnlineBankingConnectionManager.CheckConnectionResult
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity
import promo.MPPromoManager
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * Hilt injects the view model; the AWS theme flag comes from saved state and is false when the key
 * is absent.
 */
@HiltViewModel
class ProviderSearchScreenModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @param:ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val logExporter: MPLogExporter,
    private val supportManager: MPFeedbackSupportManager,
    private val backupManager: MPBackupManager,
    private val anonymizedAccountCreator: MPAnonymizedAccountCreator,
    private val currentAccountProvider: ICurrentAccountProvider,
    private val promoManager: MPPromoManager,
    private val signInInfoProvider: IAWSSignInInfoProvider,
    private val billingManager: MPBillingManager,
    internal val bankingLogic: MPOnlineBankingLogic
) : BaseScreenModel(
    themeAWS = savedStateHandle["ProviderSearchActivity.AWSTheme"] ?: false,
    applicationContext = applicationContext,
    logger = logger
) {

    /**
     * May be null; it is passed unchanged into every navigation event that carries a balanceId.
     */
    val balanceId: String? = savedStateHandle["AccountListActivity.BalanceId"]
    /**
     * Missing keys give false for both flags; a null providerSource means setProviders keeps every
     * provider.
     */
    val isFromPromo: Boolean = savedStateHandle["ProviderSearchActivity.IsFromPromo"] ?: false
    val isForProviderCheck: Boolean = savedStateHandle["ProviderSearchActivity.IsCheck"] ?: false
    val providerSource: MPOBProvider.Source? = savedStateHandle["ProviderSearchActivity.ProviderSource"]

    /**
     * Navigation requests that the hosting activity collects from activityStartEvents and turns
     * into activity starts.
     */
    sealed class Event {
        data object ToSignInActivity : Event()

        data class ToAccountsActivity(
            val providerUID: String,
            val balanceId: String?
        ) : Event()

        data class ToWebActivity(
            val provider: MPOBProvider,
            val url: String,
            @param:WebActivity.SessionType val sessionType: Int,
            val balanceId: String?
        ) : Event()

        data class ToOnlineBankingActivity(
            val provider: MPOBProvider,
            val logoState: Boolean,
            val balanceId: String?
        ) : Event()
    }

    /**
     * This is a MutableSharedFlow with no replay or buffer. An emit while nothing is collecting is
     * dropped, and an emit with collectors suspends until each one receives it, so emits run
     * inside coroutines.
     */
    internal val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * A null providers value means loading, and updateProviders does nothing while it is null. An
     * empty list with empty searchText means nothing is shown until the user types.
     */
    data class UIState(
        val searchText: String = "",
        val providers: List<Provider>? = null, // null = loading
        val loadFailed: Boolean = false
    )

    private val _state = MutableStateFlow(UIState())
    val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * Holds the full source-filtered list, not the search result. It is replaced as a whole on
     * each setProviders call, which lets updateProviders compare it by reference to spot stale
     * work.
     */
    private var providerObjects: List<MPOBProvider> = emptyList()

    init {
        /**
         * The tooltip status is kept only when the screen was opened from a promo, because
         * onProviderClick still reads tooltipInitiatedConnect in that case.
         */
        if (!isFromPromo) {
            log("isFromPromo")
            promoManager.clearTooltipStatus()
        }
        /**
         * Each emission from the provider manager re-runs source filtering and search.
         * collectLatest drops an unfinished run when a newer list arrives.
         */
        viewModelScope.launch {
            bankingLogic.providerManager.providersFlow.collectLatest { providers ->
                    setProviders(providers)
                }
        }
        viewModelScope.launch {
            loadProviders()
        }
        viewModelScope.launch {
            // A completed purchase resumes the pending connect through handlePurchaseBought; a
            // false value is ignored.
            billingManager.purchaseResultFlow.collectLatest { isPurchased ->
                if (isPurchased) {
                    handlePurchaseBought()
                }
            }
        }
    }

    /**
     * Clears the promo tooltip state before closing, so the promo does not resume after the user
     * leaves the screen.
     */
    fun onCloseClick() {
        promoManager.clearTooltipStatus()
        finishActivity()
    }

    private var searchJob: Job? = null

    fun onSearchTextChanged(searchText: String) {
        _state.update { it.copy(searchText = searchText) }
        // Only the newest search keeps running. A cancelled run never writes its result, and the
        // reference check in updateProviders covers runs started by setProviders or loadProviders.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            updateProviders()
        }
    }

    private var lastInteractedProvider: MPOBProvider? = null

    /**
     * The checks run in a fixed order: record the provider, save it as preferred, set the promo
     * source, then sign-in, then GOLD. A missing sign-in therefore shows before any subscription
     * dialog.
     */
    fun onProviderClick(providerId: String) {
        // An id not present in the source-filtered list is ignored silently.
        val provider = providerObjects.firstOrNull { it.uniqueId == providerId } ?: return
        // Stored before the gate checks, so onSignInResult and handlePurchaseBought can finish the
        // connect for this same provider later.
        lastInteractedProvider = provider

        // The provider is saved as preferred even when the later checks stop the connect.
        bankingLogic.providerManager.saveToPreferredProviders(provider.uniqueId)

        val isUserSignedIn = signInInfoProvider.currentUser != null
        val isGoldSubscriptionPurchased = billingManager.isSubscriptionPurchased(SubscriptionType.GOLD)

        if (promoManager.tooltipInitiatedConnect && isFromPromo) {
            promoManager.selectProviderSource(provider.source)
        }

        if (!isUserSignedIn) {
            handleUnauthorizedUser(provider)
            return
        }

        if (!isGoldSubscriptionPurchased) {
            showGoldSubscriptionDialog()
            return
        }

        connectProvider(provider)
    }

    /**
     * When the user is still not signed in, nothing happens. When signed in without GOLD, the
     * subscription dialog shows instead of connecting.
     */
    fun onSignInResult() {
        val isSignedIn = signInInfoProvider.currentUser != null
        if (isSignedIn) {
            if (billingManager.isSubscriptionPurchased(SubscriptionType.GOLD)) {
                lastInteractedProvider?.let { connectProvider(it) }
            } else {
                showGoldSubscriptionDialog()
            }
        }
    }

    /**
     * The progress dialog stays up until the support screen opens or an error dialog is shown.
     */
    fun exportLogs(activity: Activity) {
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            val logFile = logExporter.export().getOrNull()
            if (logFile == null) {
                showErrorDialog()
                return@launch
            } else {
                val logUri = UriUtils.uriForFile(logFile, applicationContext)
                supportManager.showSupportActivity(activity, listOf(logUri))
                dialogEmitter.hideDialogs()
            }
        }
    }

    /**
     * Sends both the exported log and a backup built from an anonymized copy of the current
     * account. Either step failing with a null result, or an IOException, ends in the error
     * dialog; other exceptions are not caught here.
     */
    fun exportAnonymizedBackup(activity: Activity) {
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            // The log is exported first, so a failed export stops the flow before any backup is
            // written.
            val logFile = logExporter.export().getOrNull()
            if (logFile == null) {
                showErrorDialog()
                return@launch
            }
            try {
                val impersonalAccount =
                    anonymizedAccountCreator.createAnonymizedProfile(currentAccountProvider.current) ?:
                        run {
                            logger.d(tag(), "{exportAnonymizedBackup} null impersonalAccount")
                            showErrorDialog()
                            return@launch
                        }
                // The backup is written under the external-storage path from MPUtils, and
                // saveBackup returns the saved path, or null on failure.
                val backupPath = MPUtils.anonBackupFilePathExternalStorage(applicationContext)
                val savedBackupPath = backupManager.saveBackup(impersonalAccount, directory = backupPath) ?:
                    run {
                        showErrorDialog()
                        return@launch
                    }
                val backupFile = File(savedBackupPath)
                val logUri = UriUtils.uriForFile(logFile, applicationContext)
                val backupUri = UriUtils.uriForFile(backupFile, applicationContext)
                val uris = listOf(logUri, backupUri)

                supportManager.showSupportActivity(activity, uris)
                dialogEmitter.hideDialogs()
            } catch (e: IOException) {
                logger.exception(tag(), e)
                showErrorDialog()
            }
        }
    }

    /**
     * The dialog carries only the generic error title with empty body text.
     */
    private fun showErrorDialog() {
        val title = applicationContext.getString(R.string.ErrorDialogTitle)
        dialogEmitter.showDialog(
            DialogEvent.ErrorDialog(
                title = title,
                text = "",
                onCancel = {
                    dialogEmitter.hideDialogs()
                }
            )
        )
    }

    /**
     * Requires both a remembered provider and an active GOLD subscription. When the tooltip did
     * not start the connect, the provider is connected even for a signed-out user.
     */
    internal fun handlePurchaseBought() {
        val provider = lastInteractedProvider ?: return
        if (!billingManager.isSubscriptionPurchased(SubscriptionType.GOLD)) {
            return
        }
        val isSignedIn = signInInfoProvider.currentUser != null
        if (!promoManager.tooltipInitiatedConnect) {
            connectProvider(provider)
            return
        }
        // With a tooltip-started connect, a signed-in user connects directly. A signed-out user
        // goes through the same source split as handleUnauthorizedUser.
        if (isSignedIn) {
            connectProvider(provider)
            return
        }

        when (provider.source) {
            MPOBProvider.Source.Saltedge, MPOBProvider.Source.Plaid -> {
                showNeedAuthDialog()
            }
            MPOBProvider.Source.SaltedgePartners -> {
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToOnlineBankingActivity(provider, true, balanceId))
                }
            }
        }
    }

    /**
     * The network call runs on the IO dispatcher, and dialogs are hidden before branching. The
     * Result yields either a value to navigate on or an exception for handleError, never both.
     */
    private fun connectProvider(provider: MPOBProvider) {
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            val resultResult = withContext(Dispatchers.IO) {
                bankingLogic.connectionManager.connectToProviderIfNeeded(provider)
            }
            dialogEmitter.hideDialogs()
            resultResult.getOrNull()?.let { result ->
                when (result) {
                    CheckConnectionResult.Connected -> {
                        _activityStartEvents.emit(Event.ToAccountsActivity(provider.uniqueId, balanceId))
                    }
                    is CheckConnectionResult.ShowWeb -> {
                        when (provider.source) {
                            MPOBProvider.Source.Saltedge, MPOBProvider.Source.Plaid -> {
                                _activityStartEvents.emit(Event.ToWebActivity(provider, result.url, result.sessionType, balanceId))
                            }
                            MPOBProvider.Source.SaltedgePartners -> {
                                _activityStartEvents.emit(Event.ToOnlineBankingActivity(provider, false, balanceId))
                            }
                        }
                    }
                    // When a customer has to be created, navigation goes to the online banking
                    // screen with logoState false.
                    CheckConnectionResult.CreateCustomer -> {
                        _activityStartEvents.emit(Event.ToOnlineBankingActivity(provider, false, balanceId))
                    }
                }
            }
            resultResult.exceptionOrNull()?.let { handleError(it, provider) }
        }
    }

    /**
     * A CancellationException is rethrown so coroutine cancellation keeps propagating rather than
     * showing an error dialog; on the JVM this class is the one coroutines use.
     */
    private suspend fun handleError(e: Throwable, provider: MPOBProvider) {
        if (e is CancellationException) {
            throw e
        }
        when (e) {
            is VersionNotSupportedException -> {
                dialogEmitter.showDialog(
                    DialogEvent.AppVersionIsOutDialog(
                        onConfirm = {
                            try {
                                // The store URL is tried first. If no activity can handle it, the
                                // plain browser URL is used instead.
                                startBrowserActivity(billingManager.appUrlInStore)
                            } catch (e: ActivityNotFoundException) {
                                startBrowserActivity(billingManager.appUrlForBrowser)
                            }
                        },
                        onCancel = {
                            dialogEmitter.hideDialogs()
                        }
                    )
                )
            }
            is MPOnlineBankingProviderManager.ProviderDisabledException -> {
                // The disabled provider is dropped from the cache, then the list reloads, which
                // takes the screen back through the loading state.
                bankingLogic.providerCacheManager.removeProviderForUID(provider.uniqueId)
                loadProviders()
            }
            else -> {
                showErrorDialog()
            }
        }
    }

    /**
     * Saltedge and Plaid require app sign-in first. Saltedge partners go straight to the online
     * banking screen with logoState true.
     */
    private fun handleUnauthorizedUser(provider: MPOBProvider) {
        when (provider.source) {
            MPOBProvider.Source.Saltedge, MPOBProvider.Source.Plaid -> {
                showNeedAuthDialog()
            }
            MPOBProvider.Source.SaltedgePartners -> {
                viewModelScope.launch {
                    _activityStartEvents.emit(Event.ToOnlineBankingActivity(provider, true, balanceId))
                }
            }
        }
    }

    /**
     * Confirming navigates to sign-in, whose result comes back through onSignInResult. Cancelling
     * closes the whole screen through onCloseClick.
     */
    private fun showNeedAuthDialog() {
        dialogEmitter.showDialog(
            DialogEvent.SingInDialogBanking(
                onConfirm = {
                    viewModelScope.launch {
                        _activityStartEvents.emit(Event.ToSignInActivity)
                    }
                    dialogEmitter.hideDialogs()
                },
                onCancel = {
                    onCloseClick()
                    dialogEmitter.hideDialogs()
                }
            )
        )
    }

    private fun showGoldSubscriptionDialog() {
        showFeatureUnavailable(
            subscriptionType = SubscriptionType.GOLD,
            feature = Feature.Banking
        )
    }

    /**
     * Sets the loading state before fetching, so setProviders, and any search started meanwhile,
     * skip writing results.
     */
    private suspend fun loadProviders() {
        _state.update {
            it.copy(providers = null, loadFailed = false)
        }
        val updateProviderResult = withContext(Dispatchers.IO) {
            bankingLogic.providerManager.updateProviders()
        }
        // The list is taken from the manager even when the update failed, so providers loaded
        // earlier are still shown.
        setProviders(bankingLogic.providerManager.providers)
        // This ends the loading state. loadFailed is true only when the update failed and the
        // filtered list is empty; a failure with cached providers shows no error.
        _state.update { it.copy(
            providers = emptyList(),
            loadFailed = updateProviderResult.isFailure && providerObjects.isEmpty()
        ) }
        // Re-applies any search text typed during loading, since those searches returned early.
        updateProviders()
    }

    fun retryLoading() {
        viewModelScope.launch { loadProviders() }
    }

    internal suspend fun setProviders(providers: List<MPOBProvider>) {
        // A Saltedge source keeps Saltedge and SaltedgePartners providers, and a Plaid source
        // keeps only Plaid. Any other value, including null, keeps the whole list.
        providerObjects = when (providerSource) {
            MPOBProvider.Source.Saltedge -> providers.filter {
                (it.source == MPOBProvider.Source.Saltedge) || (it.source == MPOBProvider.Source.SaltedgePartners)
            }
            MPOBProvider.Source.Plaid -> providers.filter {
                it.source == MPOBProvider.Source.Plaid
            }
            else -> providers
        }
        updateProviders()
    }

    /**
     * Rebuilds the shown list from providerObjects and the current search text. It returns early
     * while loading, and shows an empty list for empty text.
     */
    private suspend fun updateProviders() {
        if (_state.value.providers == null) {
            return
        }
        val searchText = _state.value.searchText
        if (searchText.isEmpty()) {
            _state.update {
                it.copy(providers = emptyList())
            }
        } else {
            val currentProviders = providerObjects
            // Matching is case-insensitive substring matching with Locale.ROOT, so the text "bank"
            // matches a provider named "First Bank".
            val filteredProviders = currentProviders.filter { provider ->
                provider.name.lowercase(Locale.ROOT).contains(searchText.lowercase(Locale.ROOT))
            }
            val preparedProviders = withContext(Dispatchers.IO) {
                toUiProviders(filteredProviders)
            }
            _state.update {
                // The result is written only if no reload started, the search text is unchanged,
                // and providerObjects is the same list as before the IO step. Otherwise the result
                // is stale and the current state is kept.
                if (
                    (it.providers != null) &&
                    (it.searchText == searchText) &&
                    (providerObjects === currentProviders)
                ) {
                    it.copy(providers = preparedProviders)
                } else {
                    it
                }
            }
        }
    }
}

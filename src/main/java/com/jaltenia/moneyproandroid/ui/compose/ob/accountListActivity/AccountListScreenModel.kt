/*
 * Drives a screen that lists one provider's online-banking accounts. In balance mode it links a
 * single account to an existing balance; otherwise it creates balances for several accounts.
 * Construction checks providerUID and launches fetchData on the IO dispatcher. fetchData loads the
 * provider and then its accounts, and publishes the name, connected ids, default selection and
 * display models through StateFlows. onAccountClick and onDoneClick act on that loaded state and
 * then signal navigation through a SharedFlow. That flow has no replay, so an event emitted while
 * nothing collects it is dropped.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineAccount
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingAccountManager
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.logic.MPOnlineBankingRefreshManager
import onlineBanking.logic.OnlineBalanceConfigurator
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import java.util.Locale

/**
 * An empty balanceId selects multi-account mode, and any other value selects balance mode;
 * providerUID must be non-empty.
 */
class AccountListScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val bankingLogic: MPOnlineBankingLogic,
    private val providerManager: MPOnlineBankingProviderManager,
    private val accountManager: MPOnlineBankingAccountManager,
    private val onlineBalanceConfigurator: OnlineBalanceConfigurator,
    private val refreshManager: MPOnlineBankingRefreshManager,
    @Assisted("balanceId") val balanceId: String,
    @Assisted("providerUID") val providerUID: String
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * The assisted names keep the two String parameters apart, since both share the same type.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("balanceId") balanceId: String,
            @Assisted("providerUID") providerUID: String
        ): AccountListScreenModel
    }

    sealed class Event {
        data object ToMainActivity : Event()
        data class ToBalanceActivity(val balanceId: String) : Event()
    }

    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private lateinit var provider: MPOBProvider
    private val _providerName = MutableStateFlow<String?>(null)
    val providerName: StateFlow<String?> = _providerName

    /**
     * Null means not loaded yet; it stays null if either the provider fetch or the accounts fetch
     * fails.
     */
    private val _accounts = MutableStateFlow<List<OnlineAccount>?>(null)
    val accounts: StateFlow<List<OnlineAccount>?> = _accounts

    /**
     * Outside balance mode, fetchData preselects every fetched account.
     */
    private val _selectedAccountIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedAccountIds: StateFlow<Set<String>> = _selectedAccountIds

    private val _connectedAccountIds = MutableStateFlow<Set<String>>(emptySet())
    val connectedAccountIds: StateFlow<Set<String>> = _connectedAccountIds

    // accounts entities used for creation balance
    private var accountObjects: List<MPOBAccount> = emptyList()

    init {
        // Only an empty string fails here, and it fails before any fetch is launched.
        if (providerUID.isNotEmpty().not()) {
            throw IllegalArgumentException("Error! providerUID must be not null! ")
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchData()
        }
    }

    val accountForBalanceMode: Boolean
        get() = balanceId.isNotEmpty()

    /**
     * Toggles membership; with {a} selected, clicking a gives {} and clicking b gives {a, b}.
     */
    fun onAccountClick(accountId: String) {
        _selectedAccountIds.value = selectedAccountIds.value.let { set ->
            if (set.contains(accountId)) set - accountId else set + accountId
        }

        if (accountForBalanceMode) {
            // Only one account could be selected in balance mode
            val account = accountObjects.firstOrNull { it.id == accountId } ?: return
            onlineBalanceConfigurator.configureOnlineBalance(balanceId, account)

            val providerId = provider.uniqueId
            val accountId = account.id
            refreshManager.refresh(providerId, accountId)

            viewModelScope.launch {
                // Navigation is emitted after the configure and refresh calls have been made.
                delay(300) // wait a bit
                _activityStartEvents.emit(Event.ToBalanceActivity(balanceId))
            }
        }
    }

    fun onDoneClick() {
        val selectedIds = _selectedAccountIds.value
        val connectedIds = _connectedAccountIds.value
        // With selected {a, b} and connected {b}, only a gets a new balance, so already connected
        // accounts are not duplicated.
        val newAccountsSelected = accountObjects.filter {
            selectedIds.contains(it.id) and !connectedIds.contains(it.id)
        }
        bankingLogic.createOnlineBalances(newAccountsSelected)

        viewModelScope.launch {
            delay(300) // wait a bit
            _activityStartEvents.emit(Event.ToMainActivity)
        }
    }

    private suspend fun fetchData() {
        // A failed fetch returns silently, leaving every flow at its initial value.
        val fetchedProvider = providerManager.fetchProvider(providerUID).getOrNull() ?: return
        provider = fetchedProvider
        // tryEmit on a MutableStateFlow always succeeds and simply replaces the value.
        _providerName.tryEmit(fetchedProvider.name)

        val fetchedAccounts =
            accountManager.fetchAccounts(providerUID = providerUID).getOrNull() ?: return
        accountObjects = fetchedAccounts

        // Ids of accounts that are already connected
        val connectedAccountIds = fetchedAccounts
            .filter { accountManager.isAccountConnected(it) }
            .map { it.id }
            .toSet()
        _connectedAccountIds.tryEmit(connectedAccountIds)

        // Balance mode starts with nothing selected, so the user's click picks the single account.
        if (accountForBalanceMode.not()) {
            _selectedAccountIds.tryEmit(fetchedAccounts.map { it.id }.toSet())
        }

        // Type "savings" becomes the resource name OBAccountTypeSavings; "account" and
        // "credit_card" map to fixed resource names instead.
        val uiModels = fetchedAccounts.map { domainAccount ->
            val accountTypeUnsubstituted = when (domainAccount.type.lowercase(Locale.getDefault())) {
                "account" -> "AccountCellTitle"
                "credit_card" -> "BalanceTypeCreditCard"
                else -> "OBAccountType" + domainAccount.type.capitalizeFirst()
            }
            // getIdentifier returns 0 when no string resource has that name in this package.
            val resId = applicationContext.resources.getIdentifier(
                accountTypeUnsubstituted,
                "string",
                applicationContext.packageName
            )
            // If no such resource exists, "savings" is shown as "Savings".
            val type = if (resId != 0) {
                applicationContext.getString(resId)
            } else {
                domainAccount.type.capitalizeFirst()
            }
            OnlineAccount(
                id = domainAccount.id,
                name = domainAccount.name,
                accountType = type,
                amount = Amount(domainAccount.balance, domainAccount.currencyCode),
                isCredit = domainAccount.balanceType == 1,
            )
        }

        _accounts.tryEmit(uiModels)
    }

    /**
     * Only the first character is titlecased, and the rest is kept as is: "cREDIT" becomes
     * "CREDIT", and an empty string is returned unchanged.
     */
    private fun String.capitalizeFirst(): String {
        return if (this.isNotEmpty()) {
            val firstChar = if (this[0].isLowerCase()) {
                this[0].titlecase(Locale.getDefault())
            } else {
                this[0].toString()
            }
            firstChar + this.substring(1)
        } else {
            this
        }
    }

}

/*
 * Exposes sync-related UI state for a list item with a switch, mirroring provider flows into its
 * own observable fields. At construction, three coroutines copy the sync-enabled flag, the sync
 * state and the billing validation flag into a StateFlow and two LiveData fields. A separate
 * derived StateFlow merges alert flags, a connection error, the latest iteration error and the
 * last update date into a single prioritised warning. All collection runs in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.logic.SyncIssuesProvider
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sync.logic.ISyncInfoProvider
import sync.logic.ISyncStateProvider
import sync.logic.MPSyncStateManager

class SyncSwitchListItemModel @Inject constructor(
    syncIssuesProvider: SyncIssuesProvider,
    alertBadgeManager: IAlertBadgeManager,
    private val syncStateManager: ISyncStateProvider,
    private val syncInfoProvider: ISyncInfoProvider,
    private val billingInfoProvider: IBillingInfoProvider,
) : ViewModel() {

    /**
     * Null means isSyncEnabledFlow has not emitted yet; the init block fills it in.
     */
    private val _syncEnabled = MutableStateFlow<Boolean?>(null)
    val syncEnabled: StateFlow<Boolean?> = _syncEnabled

    private val _syncState = MutableLiveData<MPSyncStateManager.SyncState>(MPSyncStateManager.SyncState.NoSync)
    val syncState: LiveData<MPSyncStateManager.SyncState> = _syncState

    private val _subscriptionInProcess = MutableLiveData(false)

    /**
     * Six flows feed this, so the three alert flags are first packed into a Triple and
     * destructured in the outer lambda. For example, signInRequired and connectionError both true
     * gives SignInRequired, because it is checked earlier. The result stays active for 5 seconds
     * after the last subscriber leaves and starts as null.
     */
    val warningState: StateFlow<WarningState?> = combine(
        combine(
            alertBadgeManager.deprecatedApiFlow,
            alertBadgeManager.signInRequiredFlow,
            alertBadgeManager.subscriptionEndedFlow
        ) { deprecatedApi, signInRequired, subscriptionEnded ->
            Triple(deprecatedApi, signInRequired, subscriptionEnded)
        },
        alertBadgeManager.internetConnectionErrorFlow,
        syncIssuesProvider.latestIterationError,
        syncStateManager.latestUpdateFlow
    ) { (deprecatedApi, signInRequired, subscriptionEnded), connectionError, syncIssue, date ->
        // The first matching warning wins, in order of priority
        when {
            deprecatedApi -> {
                WarningState.DeprecatedApi
            }

            signInRequired -> {
                WarningState.SignInRequired
            }

            subscriptionEnded -> {
                WarningState.SubscriptionEnded
            }

            connectionError -> {
                WarningState.ConnectionLost
            }

            syncIssue -> {
                // When no last update date exists yet, the current time is used instead.
                WarningState.SyncIterationIssue(date ?: Date(System.currentTimeMillis()))
            }

            else -> {
                null
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), null)

    /**
     * Each collector replaces the mirrored value on every emission; collectLatest drops an update
     * still in progress when a newer one arrives.
     */
    init {
        viewModelScope.launch {
            syncInfoProvider.isSyncEnabledFlow.collectLatest {
                _syncEnabled.value = it
            }
        }
        viewModelScope.launch {
            syncStateManager.stateFlow.collectLatest {
                _syncState.value = it
            }
        }
        viewModelScope.launch {
            billingInfoProvider.validationFlow.collectLatest {
                _subscriptionInProcess.value = it
            }
        }
    }

    /**
     * Hands back the state manager's own flow rather than a mirrored field.
     */
    fun getLatestSyncDateFlow(): StateFlow<Date?> {
        return syncStateManager.latestUpdateFlow
    }

    val subscriptionInProcess: LiveData<Boolean>
        get() = _subscriptionInProcess

    /**
     * Of these warning kinds, only SyncIterationIssue carries data, the date shown with it.
     */
    sealed class WarningState {
        data class SyncIterationIssue(val date: Date) : WarningState()
        data object SignInRequired : WarningState()
        data object DeprecatedApi : WarningState()
        data object SubscriptionEnded : WarningState()
        data object ConnectionLost : WarningState()
    }
}

/*
 * Exposes a sync list item's status as LiveData: a sync state (off, on or in progress) and a flag
 * for pending issues. Three coroutines started in init feed these values. Two of them write the
 * shared _state, so whichever emits last decides it. The third ORs five alert and error flows into
 * _hasIssues. All of them stop when viewModelScope is cancelled.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager
import com.jaltenia.moneyproandroid.logic.SyncIssuesManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sync.logic.ISyncInfoProvider

class SyncListItemViewModel @Inject constructor(
    alertBadgeManager: MPAlertBadgeManager,
    syncIssuesManager: SyncIssuesManager,
    internal val syncStateProvider: ISyncInfoProvider
) : ViewModel() {

    sealed class SyncState {
        data object StateOff : SyncState()
        data object StateOn : SyncState()
        data object StateInProgress : SyncState()
    }

    /**
     * Null until isSyncEnabledFlow first emits, so observers can tell "not yet known" apart from
     * off.
     */
    private val _state = MutableLiveData<SyncState?>(null)
    val state: LiveData<SyncState?> = _state

    private val _hasIssues = MutableLiveData(false)
    val hasIssues: LiveData<Boolean> = _hasIssues


    init {
        viewModelScope.launch {
            syncStateProvider.isSyncEnabledFlow.collectLatest {
                _state.value = if (it) SyncState.StateOn else SyncState.StateOff
            }
        }
        viewModelScope.launch {
            // Reads isSyncEnabled directly rather than from its flow. For example, with sync
            // enabled and sync-now true, the state is StateInProgress, but a later enabled
            // emission replaces it with StateOn.
            syncStateProvider.isSyncNowFlow.collectLatest {
                // A running sync is only shown while sync is enabled
                if (it) {
                    if (syncStateProvider.isSyncEnabled)
                        _state.value = SyncState.StateInProgress
                } else {
                    // When a sync ends, the state falls back to on or off from the current enabled
                    // value.
                    _state.value = if (syncStateProvider.isSyncEnabled) SyncState.StateOn else SyncState.StateOff
                }
            }
        }

        // Any raised alert or sync error marks the item as having issues
        combine(
            alertBadgeManager.subscriptionEndedFlow,
            alertBadgeManager.ownerSubscriptionEndedFlow,
            alertBadgeManager.signInRequiredFlow,
            alertBadgeManager.internetConnectionErrorFlow,
            syncIssuesManager.latestIterationError,
        ) { subsEnded, ownerSubsEnded, signInRequired,
            internetError, latestIterationError ->
            subsEnded || ownerSubsEnded || signInRequired || internetError || latestIterationError
        }.onEach {
            // Setting value directly relies on viewModelScope running on the main dispatcher.
            _hasIssues.value = it
        }.launchIn(viewModelScope)
    }
}

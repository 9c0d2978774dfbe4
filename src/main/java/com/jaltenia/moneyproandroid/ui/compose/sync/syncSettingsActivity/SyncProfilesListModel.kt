/*
 * Keeps a list of sync profiles for a settings screen and rebuilds the whole list whenever the
 * sync state, the sync-enabled flag or the observer connector reports a change. Each of these
 * triggers calls updateProfiles, which maps shared and own profiles and then appends profiles that
 * exist only in the sync state. Per-profile sync state is published separately, keyed by profile
 * id, so it can be matched to Profile.profileId.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.billing.ISyncRestrictedProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sync.logic.ISyncInfoProvider
import sync.logic.ISyncStateProvider
import sync.logic.MPAWSUser
import sync.logic.MPSyncStateManager
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.IAWSProfilesProvider

class SyncProfilesListModel @Inject constructor(
    observeManager: IMPObserverConnector,
    private val alertManager: MPAlertBadgeManager,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val awsProfilesProvider: IAWSProfilesProvider,
    private val syncStatusProvider: ISyncInfoProvider,
    private val syncStateProvider: ISyncStateProvider,
    private val accountManager: MPAccountManager,
    private val syncRestrictedProvider: ISyncRestrictedProvider,
) : ViewModel() {

    /**
     * Empty until the first trigger in init runs updateProfiles; each update replaces the whole
     * list.
     */
    private val _profiles = MutableStateFlow<List<Profile>>(listOf())
    val profiles: StateFlow<List<Profile>> = _profiles

    /**
     * Keyed by profile id; if two profiles share an id, mapKeys keeps the state of the later
     * entry.
     */
    private val _profilesSyncInfo =
        MutableStateFlow<Map<String, MPSyncStateManager.ProfileState>>(mapOf())
    val profilesSyncInfo: StateFlow<Map<String, MPSyncStateManager.ProfileState>> =
        _profilesSyncInfo

    /**
     * Has no replay buffer, so an event emitted while nothing is collecting is lost.
     */
    private val _activityStartEvents = MutableSharedFlow<SyncSettingsScreenModel.Event>()
    val activityStartEvents: SharedFlow<SyncSettingsScreenModel.Event> = _activityStartEvents

    /**
     * Read from the sign-in provider on every access rather than cached.
     */
    val user: MPAWSUser?
        get() = awsAccountProvider.currentUser

    init {
        viewModelScope.launch {
            // The id-keyed map is stored before updateProfiles runs, so it is already current when
            // the list is rebuilt.
            syncStateProvider.profilesInfoFlow.collectLatest { syncInfo ->
                _profilesSyncInfo.value = syncInfo.mapKeys { it.key.id }
                updateProfiles()
            }
        }

        viewModelScope.launch {
            // The emitted value is ignored; each emission only forces a rebuild.
            syncStatusProvider.isSyncEnabledFlow.collectLatest {
                updateProfiles()
            }
        }
        // A third trigger: any callback from the connector rebuilds the list, and both callback
        // arguments are ignored.
        observeManager.connect(null, { _, _ -> updateProfiles() }, true)
    }

    /**
     * Builds shared, then own, then downloading profiles, in that order. A profile is
     * syncAvailable only when it is not sync-restricted and no sign-in is required.
     */
    private fun updateProfiles() {
        val sharedProfiles = awsProfilesProvider.sharedProfiles.map {
            Profile(
                profileId = it.getPrimaryKey(),
                profileType = ProfileType.Shared,
                name = it.getName(accountManager),
                syncAvailable = !syncRestrictedProvider.isSyncRestricted(it)
                        && !alertManager.signInRequired,
                sharedProfileNames = it.accountSharers.map { it.name }
            )
        }
        val ownProfiles = awsProfilesProvider.ownProfiles.map {
            Profile(
                profileId = it.getPrimaryKey(),
                profileType = ProfileType.Own,
                name = it.getName(accountManager),
                syncAvailable = !syncRestrictedProvider.isSyncRestricted(it)
                        && !alertManager.signInRequired,
                sharedProfileNames = it.accountSharers.map { it.name }
            )
        }
        // Profiles known to the sync state but not yet present locally are shown as downloading
        val profilesDownloading = syncStateProvider.profilesInfo
            .filter { (profile, _) ->
                (sharedProfiles + ownProfiles).none { it.profileId == profile.id }
            }
            .map {
                Profile(
                    profileId = it.key.id,
                    profileType = ProfileType.Downloading,
                    name = it.key.name,
                )
            }
        // Example: the sync state holds ids A and B, and only A exists locally as an own profile,
        // so the result is [A Own, B Downloading].
        _profiles.value = sharedProfiles + ownProfiles + profilesDownloading
    }

    sealed class ProfileType {
        data object Shared : ProfileType()
        data object Own : ProfileType()
        data object Downloading : ProfileType()
    }

    /**
     * Downloading entries keep the defaults, so they never report sync as available and list no
     * sharer names.
     */
    data class Profile(
        val profileId: String,
        val profileType: ProfileType,
        val name: String,
        val syncAvailable: Boolean = false,
        val sharedProfileNames: List<String> = listOf()
    )
}

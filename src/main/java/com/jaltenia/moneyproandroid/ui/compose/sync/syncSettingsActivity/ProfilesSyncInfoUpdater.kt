/*
 * Rekeys incoming profile sync states by profile id onto the model, then refreshes the profiles.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import sync.logic.MPSyncStateManager

internal class ProfilesSyncInfoUpdater(
    private val model: SyncSettingsScreenModel,
) {
    suspend operator fun invoke(list: Map<MPSyncStateManager.Profile, MPSyncStateManager.ProfileState>) {
        // Profiles that share an id keep only the last state, as toMap keeps the later entry.
        model._profilesSyncInfo.value = list.map { (profile, state) ->
            profile.id to state
        }.toMap()

        model.updateProfiles()
    }
}

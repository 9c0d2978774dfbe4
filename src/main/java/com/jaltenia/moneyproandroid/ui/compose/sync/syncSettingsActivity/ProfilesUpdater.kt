/*
 * Refreshes the model's profiles on every call, whatever value it receives.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

internal class ProfilesUpdater(
    private val model: SyncSettingsScreenModel,
) {
    suspend operator fun invoke(value: Boolean) {
        model.updateProfiles()
    }
}

/*
 * Sets profile visibility from the sync flag and user presence, then logs the result and its
 * causes.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

internal class ProfilesVisibilityLogger(
    private val model: SyncSettingsScreenModel,
    private val logger: ILogger,
) {
    suspend operator fun invoke(sync: Boolean) {
        // Profiles show only when a user exists and sync is true, so either one missing hides
        // them.
        model._profilesAreVisible.value = model.getUser() != null && sync
        logger.d(
            model.tag(),
            "profilesAreVisible changed: ${model.profilesAreVisible.value}, caused: user=${model.getUser() != null}, sync=$sync"
        )
    }
}

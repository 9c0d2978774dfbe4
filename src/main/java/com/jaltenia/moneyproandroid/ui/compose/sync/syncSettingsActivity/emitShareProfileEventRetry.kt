/*
 * Emits the same ToShareProfileActivity event as emitShareProfileEvent for the given profile id,
 * into the model's activity-start event stream.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

internal suspend fun SyncSettingsScreenModel.emitShareProfileEventRetry(
    profileId: String
) = _activityStartEvents.emit(SyncSettingsScreenModel.Event.ToShareProfileActivity(profileId))

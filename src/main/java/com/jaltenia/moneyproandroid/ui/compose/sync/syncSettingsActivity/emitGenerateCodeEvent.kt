/*
 * Emits a ToGenerateCodeActivity event for the given profile id into the model's activity-start
 * event stream.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

internal suspend fun SyncSettingsScreenModel.emitGenerateCodeEvent(profileId: String) =
    _activityStartEvents.emit(SyncSettingsScreenModel.Event.ToGenerateCodeActivity(profileId))

/*
 * Copies an account's primary key, simple-password flag, password hash and reset-enable flag into
 * a ToPasswordActivity event and emits it on the model's activity-start event stream; emit
 * suspends, so callers need a coroutine.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import com.jaltenia.moneyproandroid.datamanager.MPAccount

internal suspend fun SyncSettingsScreenModel.emitToPasswordActivity(account: MPAccount) =
    _activityStartEvents.emit(
        SyncSettingsScreenModel.Event.ToPasswordActivity(
            account.primaryKey,
            account.isSimplePassword,
            account.passwordHash,
            account.enableResetPassword,
        )
    )

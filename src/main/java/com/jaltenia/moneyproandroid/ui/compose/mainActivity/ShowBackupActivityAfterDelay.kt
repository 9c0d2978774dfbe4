/*
 * Waits 150 ms, then emits the event that tells the screen to start the backup activity; the
 * caller stays suspended until the emit completes.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay

private suspend fun MainActivityScreenModel.showBackupActivityAfterDelay() {
    delay(150.milliseconds)
    _activityStartEvents.emit(MainActivityScreenModel.Event.ToBackupActivity)
}

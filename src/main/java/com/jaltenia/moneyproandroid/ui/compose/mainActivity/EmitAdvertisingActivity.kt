/*
 * Emits the advertising-activity navigation event onto the screen model's activity start events.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

internal suspend fun MainActivityScreenModel.emitAdvertisingActivity() {
    _activityStartEvents.emit(MainActivityScreenModel.Event.ToAdvertisingActivity)
}

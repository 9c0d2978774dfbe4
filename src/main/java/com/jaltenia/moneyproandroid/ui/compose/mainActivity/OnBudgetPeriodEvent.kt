/*
 * Recomputes the budget title when the account's budget period changes; every other event bus
 * event passes through without effect.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings

internal suspend fun MainActivityScreenModel.onBudgetPeriodEvent(event: MPEventBus.Event) {
    if (event is MPAccountSettings.Event.BudgetPeriodChanged) {
        updateBudgetTitle()
    }
}

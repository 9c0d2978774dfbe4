/*
 * After a 250 ms pause, switches the screen to the Balances page and puts that page in Import
 * mode, setting the page before the mode.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay

internal suspend fun MainActivityScreenModel.showBalanceImportAfterDelay() {
    delay(250.milliseconds)
    _currentPage.value = MainActivityScreenModel.Page.Balances
    _balancePageMode.value = MainActivityScreenModel.BalancePageMode.Import
}

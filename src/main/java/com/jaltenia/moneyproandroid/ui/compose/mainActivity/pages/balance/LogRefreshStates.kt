/*
 * Prints each refresh-state map it receives to standard output with a debug prefix, doing nothing
 * else.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import onlineBanking.logic.MPOnlineBankingRefreshStateManager

internal suspend fun logRefreshStates(map: Map<String, MPOnlineBankingRefreshStateManager.RefreshState>) { println("BalanceTabDebug: refreshInfoFlow updated: $map") }

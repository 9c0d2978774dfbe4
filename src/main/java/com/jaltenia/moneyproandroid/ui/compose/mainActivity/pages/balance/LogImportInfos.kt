/*
 * Prints each import-info map it receives to standard output with a debug prefix.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.logic.MPImportInfoManager

internal suspend fun logImportInfos(map: Map<String, MPImportInfoManager.ImportInfo>) { println("BalanceTabDebug: importInfoFlow updated: $map") }

/*
 * Lets a collector of read-only refresh-state maps accept HashMap emissions, passing each one
 * downstream with the same entries.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import kotlinx.coroutines.flow.FlowCollector
import onlineBanking.logic.MPOnlineBankingRefreshStateManager

internal class RefreshStatesMapCollector(
    private val downstream: FlowCollector<Map<String, MPOnlineBankingRefreshStateManager.RefreshState>>
) : FlowCollector<HashMap<String, MPOnlineBankingRefreshStateManager.RefreshState>> {

    override suspend fun emit(value: HashMap<String, MPOnlineBankingRefreshStateManager.RefreshState>) {
        // toMap makes a separate map, so edits to the source HashMap afterwards are not seen
        // downstream.
        downstream.emit(value.toMap()) // Convert here
    }
}

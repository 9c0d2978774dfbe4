package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import onlineBanking.logic.MPOnlineBankingRefreshStateManager

/**
 * Wraps a HashMap<K, V> flow and emits a read-only copy as Map<K, V>. */
class RefreshStatesMapFlow(
    private val source: Flow<HashMap<String, MPOnlineBankingRefreshStateManager.RefreshState>>
) : Flow<Map<String, MPOnlineBankingRefreshStateManager.RefreshState>> {

    /**
     * Every collect starts a fresh collection of source, and each emitted map passes through
     * RefreshStatesMapCollector.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, MPOnlineBankingRefreshStateManager.RefreshState>>) {
        source.collect(RefreshStatesMapCollector(downstream = collector))
    }
}

package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.logic.MPImportInfoManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a HashMap<K, V> flow and emits a read-only copy as Map<K, V>. */
class ImportInfosMapFlow(
    private val source: Flow<HashMap<String, MPImportInfoManager.ImportInfo>>
) : Flow<Map<String, MPImportInfoManager.ImportInfo>> {

    /**
     * Every collect subscribes to source afresh; each map is copied by ImportInfosMapCollector
     * before reaching the collector.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, MPImportInfoManager.ImportInfo>>) {
        source.collect(ImportInfosMapCollector(downstream = collector))
    }
}

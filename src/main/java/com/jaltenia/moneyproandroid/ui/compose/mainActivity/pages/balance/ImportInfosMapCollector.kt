/*
 * Lets a collector of read-only import-info maps receive HashMap emissions, forwarding each one
 * downstream unchanged in content.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.logic.MPImportInfoManager
import kotlinx.coroutines.flow.FlowCollector

internal class ImportInfosMapCollector(
    private val downstream: FlowCollector<Map<String, MPImportInfoManager.ImportInfo>>
) : FlowCollector<HashMap<String, MPImportInfoManager.ImportInfo>> {

    override suspend fun emit(value: HashMap<String, MPImportInfoManager.ImportInfo>) {
        // toMap builds a new map, so later changes to the HashMap do not reach downstream.
        downstream.emit(value.toMap()) // Convert here
    }
}

/*
 * Exposes a state flow of import info entries keyed by string.
 */
package com.jaltenia.moneyproandroid.logic

import kotlinx.coroutines.flow.StateFlow

interface IImportInfoProvider {
    val importInfoFlow: StateFlow<HashMap<String, MPImportInfoManager.ImportInfo>>
}

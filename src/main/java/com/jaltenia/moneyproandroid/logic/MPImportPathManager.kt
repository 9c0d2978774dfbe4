package com.jaltenia.moneyproandroid.logic

/**
 * Each path stays null until a caller assigns it.
 */
class MPImportPathManager {
    var pathForCsvImport: String? = null
    var pathForOfxImport: String? = null
    var pathForBackupImport: String? = null
}

package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem

interface IReport {

    /**
     *   Retrieves the hierarchy of MPReportItems.
     *
     *   @return The list of root-level MPReportItems.
     */
    fun getRootItems(): List<MPReportItem>

    /**
     * Retrieves a specific MPReportItem by navigating through the hierarchy using a sequence of primary keys.
     *
     * @param path An ordered list of primary keys representing the navigation path.
     * The path must correspond to keys in the hierarchy, with each key matching an item's primary key at the respective level.
     * @return The MPReportItem located at the end of the specified path, or null if:
     *         - The path is null or empty.
     *         - Any key in the path does not match an item's primary key at its level.
     */
    fun getItemAtPath(path: List<String>?): MPReportItem? {
        // An empty path names the root level itself, not an item.
        if (path.isNullOrEmpty()) return null
        // Only the first key is matched case-insensitively here; deeper keys go through
        // getItemWithKey.
        var item: MPReportItem? = getRootItems().firstOrNull { it.primaryKey.equals(path[0], ignoreCase = true) }
        for (i in 1 until path.size) {
            // Once a level has no match, the result stays null, e.g. ["a", "x", "b"] with no "x"
            // under "a" returns null.
            if (item == null) {
                break
            }
            item = item.getItemWithKey(path[i])
        }
        return item
    }
}

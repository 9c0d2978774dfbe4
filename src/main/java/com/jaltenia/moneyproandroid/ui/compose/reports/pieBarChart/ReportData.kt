/*
 * Bundles a report's path stack, its item list, an optional root item and an optional report of
 * any type T.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem

import java.util.Stack

data class ReportData<T>(
    val path: Stack<String> = Stack(),
    val reportItems: MutableList<MPReportItem> = mutableListOf(),
    var rootReportItem: MPReportItem? = null,
    val report: T? = null
)

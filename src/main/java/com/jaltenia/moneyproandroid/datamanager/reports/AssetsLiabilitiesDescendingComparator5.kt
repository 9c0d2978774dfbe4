/*
 * Sorts report items so that higher values come first; for example, 10 comes before 2.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

internal class AssetsLiabilitiesDescendingComparator5 : Comparator<MPReportItem> {
    override fun compare(first: MPReportItem, second: MPReportItem): Int = compareValues(second.value, first.value)
}

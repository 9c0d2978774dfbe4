/*
 * Extends MPDatabaseRunnable with a run() that performs no work when called.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable

internal class ReportNetWorthForAROpenBalanceDateRunnable : MPDatabaseRunnable() {
    override fun run() {
    }
}

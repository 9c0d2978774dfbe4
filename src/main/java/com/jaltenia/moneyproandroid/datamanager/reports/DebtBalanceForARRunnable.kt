/*
 * Extends MPDatabaseRunnable with a run() that does no work when it is called.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable

internal class DebtBalanceForARRunnable : MPDatabaseRunnable() {
    override fun run() {
    }
}

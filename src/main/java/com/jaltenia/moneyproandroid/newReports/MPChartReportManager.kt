/*
 * Defines four string constants used as keys for the chart report kinds: cash flow, debt balance,
 * net worth and projected balance.
 */
package com.jaltenia.moneyproandroid.newReports

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor

class MPChartReportManager(dataManager: IExecutor) {

    companion object {
        const val REPORT_TYPE_CASH_FLOW = "MPChartReportManager.CashFlow"
        const val REPORT_TYPE_DEBT_BALANCE = "MPChartReportManager.DebtBalance"
        const val REPORT_TYPE_NET_WORTH = "MPChartReportManager.NetWorth"
        const val REPORT_TYPE_PROJECTED_BALANCE = "MPChartReportManager.ProjectedBalance"
    }
}

/*
 * Projected-balance report: an MPReport carrying a list of chart-data series.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import java.util.List;

public class MPReportProjectedBalance extends MPReport {
    public List<MPChartData> cashFlows;
}

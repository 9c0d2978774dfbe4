/*
 * Report subtype that adds only a public chart-data field for cash flow.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

public class MPReportCashFlow extends MPReport {
    public MPChartData cashFlow;
}

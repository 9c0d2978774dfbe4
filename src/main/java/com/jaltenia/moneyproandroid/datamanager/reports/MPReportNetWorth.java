/*
 * Net-worth report: an MPReport plus a single chart-data series.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

public class MPReportNetWorth extends MPReport {
    public MPChartData cashFlow;
}

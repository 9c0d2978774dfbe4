/*
 * A concrete picker for report periods. It offers seven presets, from the last 7, 30 and 90 days
 * to this and last month and year, and stores the period type and bounds through the account
 * settings' report-period accessors. The setters leave the shown dates alone, and the base class
 * reads them back in update.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import android.content.Context

import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Date

/**
 * The order of customPeriods is the order of the rows in the preset dialog.
 */
class StandardDateRangePickerModel(
    @ApplicationContext applicationContext: Context,
    settings: MPAccountSettings
) : DateRangePickerViewModel(
    applicationContext = applicationContext,
    accountSettings = settings,
    customPeriods = arrayOf(
        PeriodTypeLast7Days,
        PeriodTypeLast30Days,
        PeriodTypeLast90Days,
        PeriodTypeThisMonth,
        PeriodTypeLastMonth,
        PeriodTypeThisYear,
        PeriodTypeLastYear
    )
) {
    override fun savePeriodType(type: Int) {
        accountSettings.setReportsPeriodType(type)
    }

    override fun saveBeginDate(date: Date) {
        accountSettings.setPeriodBeginDate(date)
    }

    override fun saveEndDate(date: Date) {
        accountSettings.setPeriodEndDate(date)
    }

    override fun periodType(): Int {
        return accountSettings.reportsPeriodType()
    }

    override fun beginDate(): Date {
        return accountSettings.periodBeginDate()
    }

    override fun endDate(): Date {
        return accountSettings.periodEndDate()
    }
}

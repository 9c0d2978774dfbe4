/*
 * Holds chart data and drawing flags. The top-level flags read and write the settings object, so
 * changing either one changes the same value.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.newReports.MPReportChartData

class MVPChartReportViewModel {
    var chartData: MPReportChartData = MPReportChartData()
    val settings: Settings = Settings()

    // Shortcuts to the corresponding settings
    var drawSigns: Boolean
        get() = settings.drawSigns
        set(value) {
            settings.drawSigns = value
        }

    var chartAreaTextWithStroke: Boolean
        get() = settings.chartAreaTextWithStroke
        set(value) {
            settings.chartAreaTextWithStroke = value
        }

    var advancedLegend: Boolean
        get() = settings.advancedLegend
        set(value) {
            settings.advancedLegend = value
        }

    /**
     * Inner, so each Settings instance is tied to its owning view model. All flags start false.
     */
    open inner class Settings {
        var drawSigns = false
        var chartAreaTextWithStroke = false
        var advancedLegend = false
    }
}

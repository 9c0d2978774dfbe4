/*
 * Provides the bar variant of the report chart view. Every constructor passes its arguments to
 * MPBaseChartView and then installs, as chartArea, a BarChartArea built with the same arguments.
 * It is an inner class, so it can reach the outer view's members. This class assigns no graph and
 * no selected-value view.
 */
package com.jaltenia.moneyproandroid.ui.charts

import android.content.Context
import android.util.AttributeSet
import com.jaltenia.moneyproandroid.newReports.MPReportChartData

class MPBarChartView : MPBaseChartView {

    inner class BarChartArea : ChartArea {
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        override fun configure(model: MPReportChartData) {
            TODO("Not yet implemented")
        }
    }

    constructor(context: Context) : super(context) {
        chartArea = BarChartArea(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        chartArea = BarChartArea(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        chartArea = BarChartArea(context, attrs, defStyleAttr)
    }
}

/*
 * Holds one shared constant, ANIMATION_SPEED, for the pie bar chart package.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

object PieChartSettings {
    const val ANIMATION_SPEED = 500
}

/*
 * One row of an income and expense comparison report: its values and click handler are fixed at
 * construction, and its column widths are set later through configureWidths.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.datamanager.reports.MPReportIncomeExpenseComparison
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import kotlin.math.roundToInt

open class MVPReportComparisonCellViewModel(
    val density: Float,
    val index: Int,
    val category: String,
    val amount: String,
    val difference: String,
    val state: MPReportIncomeExpenseComparison.Row.State,
    val position: Int,
    val isSub: Boolean,
    val handler: Handler
) : MVPBaseCellViewModel() {

    /**
     * The first and third entries are 15 times the rounded density, and the others are 0; rounding
     * comes before multiplying, so density 2.75 gives 3 * 15 = 45, not 41.
     */
    var padding = arrayOf(
        density.roundToInt() * 15, 0,
        density.roundToInt() * 15, 0
    )

    var categoryWidth: Float = 0F
    var amountWidth: Float = 0F
    var differenceWidth: Float = 0F

    fun configureWidths(
        categoryWidth: Float,
        amountWidth: Float,
        differenceWidth: Float
    ) {
        this.categoryWidth = categoryWidth
        this.amountWidth = amountWidth
        this.differenceWidth = differenceWidth
    }

    interface Handler {
        fun onClick(position: Int)
    }
}

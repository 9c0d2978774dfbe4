/*
 * Section header for the comparison report: a fixed title plus the same three column widths as the
 * row cell model, which stay 0 until configureWidths sets them.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPReportComparisonSectionCellViewModel(val title: String) : MVPBaseCellViewModel() {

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

}

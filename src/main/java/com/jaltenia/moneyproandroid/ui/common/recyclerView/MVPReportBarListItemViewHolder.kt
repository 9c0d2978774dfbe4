/*
 * Adapts the report bar row to the view model pattern. initWithViewModel stores the model, wires
 * the row click to the model's handler and calls update, which passes title, amount, color and
 * percent to the inherited configure.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.reports.ReportBarListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPReportBarListItemViewModel

class MVPReportBarListItemViewHolder (
    itemView: View,
    listener: View.OnClickListener?,
    themeManager: MPThemeManager
) : ReportBarListItemViewHolder(
    itemView,
    listener,
    themeManager
) , IMVPBaseListItemViewHolder<MVPReportBarListItemViewModel> {
    private lateinit var viewModel: MVPReportBarListItemViewModel

    override fun initWithViewModel(viewModel: MVPReportBarListItemViewModel, position: Int) {
        this.viewModel = viewModel
        // The listener is set here rather than in update, so a later update only redraws values;
        // the lambda captures the view model passed in.
        setOnClickListener { viewModel.handler?.onClick() }
        update()
    }

    override fun update() {
        val titleText = viewModel.title
        val amountText = viewModel.amount
        val color = viewModel.color
        val percent = viewModel.percent
        configure(titleText, amountText, color, percent)
    }
}

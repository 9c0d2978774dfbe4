/*
 * Renders the section header of a comparison report: a title from the view model and three fixed
 * column labels. The label widths come from the view model. `applyCurrentTheme` colours the header
 * band and labels from the theme manager. `initWithViewModel` must run before `update` because the
 * view model is `lateinit`. The header sets no click listener.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.TextView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPReportComparisonSectionCellViewModel

import javax.inject.Inject

import kotlin.math.roundToInt

class MVPReportComparisonSectionListItemViewHolder(
    itemView: View,
    themeManager: MPThemeManager
) : MPBaseListItemViewHolder(itemView, null, themeManager), IMVPBaseListItemViewHolder<MVPReportComparisonSectionCellViewModel> {

    private lateinit var viewModel: MVPReportComparisonSectionCellViewModel

    private val mTitle: TextView = itemView.findViewById(R.id.title)

    private val mColumns: View = itemView.findViewById(R.id.columns)

    private val mCategory: TextView = itemView.findViewById(R.id.category)

    private val mAmount: TextView = itemView.findViewById(R.id.amount)

    private val mDifference: TextView = itemView.findViewById(R.id.difference)

    /**
     * Tints the column band and title, and gives the three labels the theme's focused date-range
     * text colour.
     */
    override fun applyCurrentTheme() {
        mColumns.setBackgroundColor(themeManager.colorTint())
        mTitle.setTextColor(themeManager.colorTint())
        mCategory.setTextColor(themeManager.colorDateRangeFocusedText())
        mAmount.setTextColor(themeManager.colorDateRangeFocusedText())
        mDifference.setTextColor(themeManager.colorDateRangeFocusedText())
    }

    /**
     * `position` is unused because the header reacts to no taps.
     */
    override fun initWithViewModel(viewModel: MVPReportComparisonSectionCellViewModel, position: Int) {
        this.viewModel = viewModel
        update()
    }

    /**
     * Only the title and widths vary per section; the label texts always come from the same string
     * resources.
     */
    override fun update() {
        mTitle.setText(viewModel.title)
        mCategory.setText(R.string.CategoryTypeName)
        mAmount.setText(R.string.SumCellTitle)
        mDifference.setText(R.string.DifferenceTitle)

        // Widths are rounded from the view model's floats. Giving the same values as the
        // comparison rows lets the header columns line up with them.
        mCategory.width = viewModel.categoryWidth.roundToInt()
        mAmount.width = viewModel.amountWidth.roundToInt()
        mDifference.width = viewModel.differenceWidth.roundToInt()
    }

    /**
     * Injected factory, so adapters only supply the inflated view.
     */
    class Factory @Inject constructor(
        private val themeManager: MPThemeManager,
    ) {
        fun create(itemView: View): MVPReportComparisonSectionListItemViewHolder {
            return MVPReportComparisonSectionListItemViewHolder(itemView, themeManager)
        }
    }

}

/*
 * Renders one category row of an income/expense comparison report. It shows the category, the
 * amount and a difference with an up or down arrow. Column widths, padding and the sub-row indent
 * come from the cell view model. Rows are striped by index. `initWithViewModel` must run before
 * `update`, because the view model is `lateinit`. The nested `Factory` supplies the injected
 * context and theme manager, so callers only pass the inflated view.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportIncomeExpenseComparison
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPReportComparisonCellViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.math.roundToInt

class MVPReportComparisonListItemViewHolder(
    itemView: View,
    @ApplicationContext private val applicationContext: Context,
    themeManager: MPThemeManager
) : MPBaseListItemViewHolder(itemView, null, themeManager), IMVPBaseListItemViewHolder<MVPReportComparisonCellViewModel> {

    private lateinit var viewModel: MVPReportComparisonCellViewModel

    /**
     * Pixels per dp, used to turn the fixed dp indents below into pixel padding.
     */
    private val density: Float = applicationContext.resources.displayMetrics.density

    private val mBackground: View = itemView.findViewById(R.id.background)

    private val mCategory: TextView = itemView.findViewById(R.id.category)

    private val mAmount: TextView = itemView.findViewById(R.id.amount)

    private val mComparisonIcon: ImageView = itemView.findViewById(R.id.comparison_icon)

    private val mDifference: TextView = itemView.findViewById(R.id.difference)

    private val mDifferenceArea: RelativeLayout = itemView.findViewById(R.id.difference_area)

    override fun initWithViewModel(viewModel: MVPReportComparisonCellViewModel, position: Int) {
        this.viewModel = viewModel
        // The listener captures this bind's `position`, so it is reinstalled on every rebind.
        setOnClickListener {
            viewModel.handler.onClick(position)
        }
        update()
    }

    override fun update() {
        mCategory.text = viewModel.category
        mAmount.text = viewModel.amount
        mDifference.text = viewModel.difference

        // Only `More` and `Less` get an arrow. Any other state clears the icon, so a recycled row
        // never keeps a stale arrow.
        val drawable: Drawable? = when (viewModel.state) {
            MPReportIncomeExpenseComparison.Row.State.More -> themeManager.arrowUp()
            MPReportIncomeExpenseComparison.Row.State.Less -> themeManager.arrowDown()
            else -> null
        }
        mComparisonIcon.setImageDrawable(drawable)

        // View-model widths are floats rounded to whole pixels; for example, 120.6 becomes 121.
        mCategory.width = viewModel.categoryWidth.roundToInt()
        mAmount.width = viewModel.amountWidth.roundToInt()

        // Copies the current layout params before changing the width. It re-adds right alignment
        // so the difference column stays pinned to the row's right edge.
        val params = RelativeLayout.LayoutParams(mDifferenceArea.layoutParams)
        params.width = viewModel.differenceWidth.roundToInt()
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        mDifferenceArea.layoutParams = params

        // Sub-rows are indented 20dp and top-level rows 5dp. At density 2.0 that is 40px versus
        // 10px of left padding. Top, right and bottom padding are kept.
        if (viewModel.isSub) {
            mCategory.setPadding((20 * density).roundToInt(), mCategory.paddingTop, mCategory.paddingRight, mCategory.paddingBottom)
        } else {
            mCategory.setPadding((5 * density).roundToInt(), mCategory.paddingTop, mCategory.paddingRight, mCategory.paddingBottom)
        }

        // `padding` is read as left, top, right, bottom and must hold at least four entries.
        itemView.setPadding(viewModel.padding[0], viewModel.padding[1], viewModel.padding[2], viewModel.padding[3])

        // Even indexes get the placeholder colour and odd ones are transparent, which alternates
        // row shading. A negative odd index gives -1 and falls into the transparent branch.
        when (viewModel.index % 2) {
            0 -> mBackground.setBackgroundColor(themeManager.colorPlaceholder())
            else -> mBackground.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        mCategory.setTextColor(themeManager.colorTint())
        mAmount.setTextColor(themeManager.colorTint())
        mDifference.setTextColor(themeManager.colorTint())
    }

    /**
     * Creates holders with the injected application context and theme manager.
     */
    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val themeManager: MPThemeManager,
    ) {
        fun create(itemView: View): MVPReportComparisonListItemViewHolder {
            return MVPReportComparisonListItemViewHolder(itemView, applicationContext, themeManager)
        }
    }

}

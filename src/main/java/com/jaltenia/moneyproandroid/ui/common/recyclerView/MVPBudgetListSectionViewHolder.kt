/*
 * Binds a budget section header to its view model. initWithViewModel stores the model and calls
 * update. update sends the title and three amount parts (fact, separator and plan) to the base
 * holder, each with its own text, color and visibility. The constructor only forwards its theme,
 * settings, formatter and currency provider to the base class. Unlike the item holders, this
 * holder installs no click listeners.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.BudgetListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBudgetListSectionViewModel

class MVPBudgetListSectionViewHolder(
    itemView: View,
    themeManager: MPThemeManager,
    commonSettings: MPCommonSettingsBase,
    formatter: MPNumberFormatter,
    defaultCurrencyProvider: IDefaultCurrencyProvider
) : BudgetListSectionViewHolder(
    itemView,
    themeManager,
    commonSettings,
    formatter,
    defaultCurrencyProvider
),
    IMVPBaseListItemViewHolder<MVPBudgetListSectionViewModel> {
    /**
     * Public and lateinit, so outside code can read or replace it, but any access before
     * initWithViewModel throws. A replacement shows on screen only at the next update.
     */
    lateinit var model: MVPBudgetListSectionViewModel

    override fun initWithViewModel(viewModel: MVPBudgetListSectionViewModel, position: Int) {
        this.model = viewModel
        update()
    }

    override fun update() {
        setTitle(model.title)
        setAmountFactText(model.amountFactText)
        setAmountFactTextColor(model.amountFactTextColor)
        // Each amount part hides with GONE, so any mix of hidden parts leaves no empty space where
        // they would have been.
        setAmountFactVisibility(if (model.amountFactVisible) View.VISIBLE else View.GONE)
        setAmountSeparatorText(model.amountSeparatorText)
        setAmountSeparatorTextColor(model.amountSeparatorTextColor)
        setAmountSeparatorVisibility(if (model.amountSeparatorVisible) View.VISIBLE else View.GONE)
        setAmountPlanText(model.amountPlanText)
        setAmountPlanTextColor(model.amountPlanTextColor)
        setAmountPlanVisibility(if (model.amountPlanVisible) View.VISIBLE else View.GONE)
    }
}

/*
 * Binds a budget row to its view model. initWithViewModel stores the model, wires the row click
 * and the delete button to the model's two handlers, and calls update. update pushes the title,
 * icon, amounts, currency badge and delete-button state into the base holder's setters. Call it
 * again to refresh the row after the model changes, but never before initWithViewModel, because
 * the model is lateinit.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.BudgetListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBudgetListItemViewModel

class MVPBudgetListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    logger: ILogger,
    themeManager: MPThemeManager
) : BudgetListItemViewHolder(itemView, listener, logger, themeManager),
    IMVPBaseListItemViewHolder<MVPBudgetListItemViewModel> {
    private lateinit var model: MVPBudgetListItemViewModel

    override fun initWithViewModel(viewModel: MVPBudgetListItemViewModel, position: Int) {
        this.model = viewModel

        setOnClickListener {
            model.handler?.onClick()
        }

        // Reads deleteButtonHandler at click time; if it is null, the delete button has no effect
        // even when shown.
        setDeleteButtonOnClickListener {
            model.deleteButtonHandler?.onClick()
        }

        update()
    }

    override fun update() {
        setTitle(model.title)
        setIcon(model.imageLoader)
        setIconBackground(model.backgroundDrawable)
        setIconSize(model.iconSize)
        setAmountFactText(model.amountFactText)
        setAmountPlanText(model.amountPlanText)
        setAmountPlanVisibility(if (model.amountPlanVisible) View.VISIBLE else View.GONE)
        setAmountFactTextColor(model.amountFactTextColor)
        // INVISIBLE keeps the currency badge's layout space when it is hidden, unlike the GONE
        // used for the plan amount and the delete button.
        setCurrencyVisibility(if (model.currencyVisible) View.VISIBLE else View.INVISIBLE)
        setCurrencyText(model.currencyText)
        setCurrencyBackgroundColor(model.currencyBackgroundColor)
        setIconBackground(model.backgroundDrawable)
        setDeleteButtonVisibility(if (model.deleteButtonVisible) View.VISIBLE else View.GONE)
    }
}

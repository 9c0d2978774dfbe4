/*
 * Copies a budget-section header view model onto an inflated header layout. The child views are
 * looked up once, at construction. Each updateWithModel call stores the model and re-applies every
 * text, colour, drawable and visibility, plus the left margin. The back button's listener reads
 * the stored model when clicked, so it acts on the most recently bound model.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBudgetSectionInfoHeaderViewModel

class MVPBudgetSectionInfoHeaderViewHolder(val view: View) {
    private lateinit var model: MVPBudgetSectionInfoHeaderViewModel

    private val backButton: ImageButton = view.findViewById(R.id.back_button)
    private val icon: ImageView = view.findViewById(R.id.icon)
    private val title: TextView = view.findViewById(R.id.title)
    private val amountFact: TextView = view.findViewById(R.id.amount_fact)
    private val amountSeparator: TextView = view.findViewById(R.id.amount_separator)
    private val amountPlan: TextView = view.findViewById(R.id.amount_plan)
    private val divider: View = view.findViewById(R.id.divider)

    fun updateWithModel(viewModel: MVPBudgetSectionInfoHeaderViewModel) {
        model = viewModel
        invalidate()
    }

    private fun invalidate() {
        backButton.setOnClickListener {
            model.backButtonHandler?.onClick()
        }

        title.text = model.title
        amountFact.text = model.amountFactText
        amountPlan.text = model.amountPlanText
        title.setTextColor(model.titleColor)
        amountSeparator.text = model.amountSeparatorText
        amountFact.setTextColor(model.amountFactTextColor)
        amountPlan.setTextColor(model.amountPlanTextColor)
        amountSeparator.setTextColor(model.amountSeparatorColor)
        icon.setImageDrawable(model.icon)
        backButton.setImageDrawable(model.backButtonImage)
        backButton.background = model.backButtonBackground
        divider.setBackgroundColor(model.dividerBackgroundColor)
        // When visible is false the header is set to GONE, so it takes no space in the layout.
        view.visibility = if (model.visible) View.VISIBLE else View.GONE
        // The cast needs the root view to carry LinearLayout.LayoutParams, so it must sit in a
        // LinearLayout. setMargins also resets the top, right and bottom margins to zero.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(model.leftMargin, 0, 0, 0)
        view.layoutParams = layoutParams
        view.invalidate()
    }

}

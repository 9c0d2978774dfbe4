/*
 * Binds a budget header view to a view model. The child views are found once, when the holder is
 * built. updateWithModel stores the model and calls invalidate, which copies the texts, colours,
 * drawables, visibility and left margin onto those views.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBudgetInfoHeaderViewModel

class MVPBudgetInfoHeaderViewHolder(val view: View) {
    private lateinit var model: MVPBudgetInfoHeaderViewModel
    /**
     * These lookups run when the holder is built, so the view passed in must already contain these
     * ids.
     */
    private val backButton = view.findViewById<ImageButton>(R.id.back_button)
    private val icon = view.findViewById<ImageView>(R.id.icon)
    private val title = view.findViewById<TextView>(R.id.title)
    private val amountFact = view.findViewById<TextView>(R.id.amount_fact)
    private val amountSeparator = view.findViewById<TextView>(R.id.amount_separator)
    private val amountPlan = view.findViewById<TextView>(R.id.amount_plan)
    private val disclosureIndicator = view.findViewById<ImageView>(R.id.disclosure_indicator)
    private val divider = view.findViewById<View>(R.id.divider)

    fun updateWithModel(viewModel: MVPBudgetInfoHeaderViewModel) {
        this.model = viewModel
        invalidate()
    }

    private fun invalidate() {
        // The listener is set again on every update and reads model at click time. A null handler
        // means the click is ignored.
        backButton.setOnClickListener  { view: View? ->
            this.model.backButtonHandler?.onClick()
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
        disclosureIndicator.setImageDrawable(model.disclosureIndicatorImage)
        divider.setBackgroundColor(model.dividerBackgroundColor)
        // A false visible flag uses GONE, so the header takes up no space.
        view.visibility = if (model.visible) View.VISIBLE else View.GONE
        // The cast needs a LinearLayout parent, or it throws ClassCastException. Top, right and
        // bottom margins are reset to 0 on every update.
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.setMargins(model.leftMargin, 0, 0, 0)
        // Assigning the params back asks for a new layout, so the new margin takes effect.
        view.layoutParams = params
        view.invalidate()
    }
}

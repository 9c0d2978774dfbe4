/*
 * Binds a subscription row's view model to its title, subtitle and detail text and sends taps to
 * the model's handler, while applyCurrentTheme recolors the row's secondary text and disclosure
 * icon. initWithViewModel stores the model and then calls update, so update needs a model to have
 * been set first.
 */
package com.jaltenia.moneyproandroid.ui.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSubscriptionListItemViewModel

class MVPSubscriptionListItemViewHolder(itemView: View, logger: ILogger, themeManager: MPThemeManager)
    : MPListItemViewHolder(itemView, null, logger, themeManager)
    , IMVPBaseListItemViewHolder<MVPSubscriptionListItemViewModel> {

    var mSubtitleTextView: TextView = itemView.findViewById(R.id.subtitle)
    var mDetailTextView: TextView = itemView.findViewById(R.id.detail)
    var mDisclosureIndicator: ImageView = itemView.findViewById(R.id.disclosure_indicator)

    /**
     * Set only by initWithViewModel, so calling update before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: MVPSubscriptionListItemViewModel

    override fun initWithViewModel(viewModel: MVPSubscriptionListItemViewModel, position: Int) {
        model = viewModel
        update()
    }

    override fun update() {
        setTitle(model.title)
        mDetailTextView.text = model.detail
        mSubtitleTextView.text = model.subtitle

        // Each update installs a new listener that reads the current model's handler; when handler
        // is null, a tap does nothing.
        setOnClickListener(View.OnClickListener { v -> model.handler?.onClick() })
    }

    /**
     * The base theming runs first, then subtitle and detail get the light text color and the
     * indicator gets the themed drawable.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        mSubtitleTextView.setTextColor(themeManager.colorBudgetLightText())
        mDetailTextView.setTextColor(themeManager.colorBudgetLightText())
        mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator())
    }
}

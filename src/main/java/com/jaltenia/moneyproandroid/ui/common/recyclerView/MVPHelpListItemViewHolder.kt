/*
 * Fills a fixed help card with four title and text pairs for the balance categories. No view model
 * or click listener is involved. The texts are set once at construction from string resources.
 * applyCurrentTheme colours all eight TextViews with colorBudgetLightText. The nested Factory
 * holds the injected theme manager, so callers supply only the inflated view.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.TextView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder

import javax.inject.Inject

class MVPHelpListItemViewHolder(itemView: View, themeManager: MPThemeManager)
    : MPBaseListItemViewHolder(itemView, null, themeManager) {

    /**
     * Each pair of lookups expects help_title_N and help_text_N in the inflated layout. A missing
     * id fails at construction, because these properties are non-null.
     */
    private val mPaymentAccountsHelpTitle: TextView = itemView.findViewById(R.id.help_title_1)
    private val mPaymentAccountsHelpText: TextView = itemView.findViewById(R.id.help_text_1)

    private val mCreditCardsHelpTitle: TextView = itemView.findViewById(R.id.help_title_2)
    private val mCreditCardsHelpText: TextView = itemView.findViewById(R.id.help_text_2)

    private val mAssetsHelpTitle: TextView = itemView.findViewById(R.id.help_title_3)
    private val mAssetsHelpText: TextView = itemView.findViewById(R.id.help_text_3)

    private val mLiabilitiesHelpTitle: TextView = itemView.findViewById(R.id.help_title_4)
    private val mLiabilitiesHelpText: TextView = itemView.findViewById(R.id.help_text_4)

    /**
     * The content never changes, so it is set here once instead of on each theme change.
     */
    init {
        mPaymentAccountsHelpTitle.setText(R.string.BalanceCategoryCashFlow)
        mPaymentAccountsHelpText.setText(R.string.BalanceSectionHelp_1)

        mCreditCardsHelpTitle.setText(R.string.BalanceCategoryCreditCard)
        // The second pair uses BalanceSectionHelp_6, not BalanceSectionHelp_2.
        mCreditCardsHelpText.setText(R.string.BalanceSectionHelp_6)

        mAssetsHelpTitle.setText(R.string.BalanceCategoryOtherTotalAssets)
        mAssetsHelpText.setText(R.string.BalanceSectionHelp_3)

        mLiabilitiesHelpTitle.setText(R.string.BalanceCategoryOtherLiabilities)
        mLiabilitiesHelpText.setText(R.string.BalanceSectionHelp_4)
    }

    /**
     * Runs after super.applyCurrentTheme so these text colours are applied after the base theming.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        mPaymentAccountsHelpTitle.setTextColor(themeManager.colorBudgetLightText())
        mPaymentAccountsHelpText.setTextColor(themeManager.colorBudgetLightText())

        mCreditCardsHelpTitle.setTextColor(themeManager.colorBudgetLightText())
        mCreditCardsHelpText.setTextColor(themeManager.colorBudgetLightText())

        mAssetsHelpTitle.setTextColor(themeManager.colorBudgetLightText())
        mAssetsHelpText.setTextColor(themeManager.colorBudgetLightText())

        mLiabilitiesHelpTitle.setTextColor(themeManager.colorBudgetLightText())
        mLiabilitiesHelpText.setTextColor(themeManager.colorBudgetLightText())
    }

    /**
     * Constructed by injection. create only pairs the given view with the injected theme manager.
     */
    class Factory @Inject constructor(private val themeManager: MPThemeManager) {
        fun create(itemView: View): MVPHelpListItemViewHolder {
            return MVPHelpListItemViewHolder(itemView, themeManager)
        }
    }
}

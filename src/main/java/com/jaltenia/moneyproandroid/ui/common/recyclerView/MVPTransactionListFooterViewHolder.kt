/*
 * Shows expense and income totals in a transaction list footer. The Factory supplies the injected
 * dependencies and initWithViewModel stores the view model. update then copies each pair's
 * visibility, title and amount text onto the four labels, and applyCurrentTheme paints all four in
 * the theme tint. The amounts arrive as ready-made text, so this class does no number formatting
 * itself.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.TextView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListFooterViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListFooterViewModel

import javax.inject.Inject

class MVPTransactionListFooterViewHolder(
    itemView: View,
    themeManager: MPThemeManager,
    commonSettings: MPCommonSettingsBase,
    formatter: MPNumberFormatter,
    defaultCurrencyProvider: IDefaultCurrencyProvider,
) : MPBaseListFooterViewHolder(itemView, themeManager, commonSettings, formatter, defaultCurrencyProvider), IMVPBaseListItemViewHolder<MVPTransactionListFooterViewModel> {

    /**
     * Unset until initWithViewModel runs; calling update before that throws.
     */
    private lateinit var model: MVPTransactionListFooterViewModel

    private val mExpenseTitle: TextView
    private val mExpenseAmount: TextView
    private val mIncomeTitle: TextView
    private val mIncomeAmount: TextView

    init {
        // Each lookup is cast to a non-null TextView, so construction fails if the layout lacks
        // one of these ids.
        mExpenseTitle = itemView.findViewById<View?>(R.id.expense_title) as TextView
        mExpenseAmount = itemView.findViewById<View?>(R.id.expense_amount) as TextView
        mIncomeTitle = itemView.findViewById<View?>(R.id.income_title) as TextView
        mIncomeAmount = itemView.findViewById<View?>(R.id.income_amount) as TextView
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // Every label gets the same tint, with no separate colour for expense or income.
        mExpenseTitle.setTextColor(themeManager.colorTint())
        mExpenseAmount.setTextColor(themeManager.colorTint())
        mIncomeTitle.setTextColor(themeManager.colorTint())
        mIncomeAmount.setTextColor(themeManager.colorTint())
    }

    override fun initWithViewModel(viewModel: MVPTransactionListFooterViewModel, position: Int) {
        model = viewModel
        update()
    }

    override fun update() {
        // Title and amount share one flag, so a section is shown or removed as a whole; GONE also
        // frees its layout space.
        mExpenseTitle.visibility = if (model.expenseVisible) View.VISIBLE else View.GONE
        mExpenseAmount.visibility = if (model.expenseVisible) View.VISIBLE else View.GONE

        mIncomeTitle.visibility = if (model.incomeVisible) View.VISIBLE else View.GONE
        mIncomeAmount.visibility = if (model.incomeVisible) View.VISIBLE else View.GONE

        // Texts are set even for hidden sections, so a later visibility change shows current
        // values.
        mExpenseTitle.setText(model.expenseTitle)
        mIncomeTitle.setText(model.incomeTitle)

        mExpenseAmount.setText(model.expenseAmountText)
        mIncomeAmount.setText(model.incomeAmountText)
    }

    class Factory @Inject constructor(
        private val themeManager: MPThemeManager,
        private val commonSettings: MPCommonSettingsBase,
        private val formatter: MPNumberFormatter,
        private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    ) {
        /**
         * Only itemView varies per call; the settings, formatter and currency provider go straight
         * to the base class.
         */
        fun create(itemView: View) = MVPTransactionListFooterViewHolder(itemView, themeManager, commonSettings, formatter, defaultCurrencyProvider)
    }
}

/*
 * Cell view model for a budget header row; it holds the colors, texts and drawables a view
 * renders, with theme defaults set at construction. configureByBudgetInfo fills the icon, the
 * title, the progress background and the fact and plan amount texts from an MPBudgetInfo. Given
 * null, it clears only the icon, the title and the progress. Amounts are formatted with the
 * budget's currency, falling back to the default currency.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPBudgetInfoHeaderViewModel(
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val iconManager: MPIconManager,
    private val commonSettings: MPCommonSettingsBase,
    private val formatter: MPNumberFormatter,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory,
): MVPBaseCellViewModel() {
    fun interface BackButtonHandler {
        fun onClick()
    }

    var backButtonHandler: BackButtonHandler? = null
    var icon: Drawable? = null
    var title = ""
    var titleColor = themeManager.colorTint()

    var amountFactText = ""
    /**
     * Stays 0 until configureByBudgetInfo picks the negative or positive value color.
     */
    var amountFactTextColor = 0

    var amountPlanText = ""
    /**
     * Alpha 128 out of 255 draws the tint at about half opacity; the separator below uses the same
     * value.
     */
    var amountPlanTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
    var amountSeparatorText = "/"
    var amountSeparatorColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
    var leftMargin = 0

    /**
     * Each view model gets its own drawable from the factory; configureByBudgetInfo sets its
     * negative flag and fill percent.
     */
    var backButtonBackground = factoryBudgetCategoryBackgroundDrawable.create()
    var backButtonImage: Drawable? = themeManager.backIconCentered()

    var disclosureIndicatorImage: Drawable? = themeManager.forwardIcon()

    var dividerBackgroundColor = themeManager.colorTableViewCellSeparator()

    var visible = true

    fun configureByBudgetInfo(budgetInfo: MPBudgetInfo?) {
        if (budgetInfo != null) {
            // A flowType of 2 counts as negative; it drives both the background style and the fact
            // amount color.
            val isNegative = budgetInfo.category.flowType == 2
            backButtonBackground.setIsNegative(isNegative)
            backButtonBackground.setPercent(budgetInfo.progressValue())
            icon = budgetInfo.category.image(themeManager, iconManager)
            title = budgetInfo.category.name
            amountFactTextColor = if (budgetInfo.category.flowType == 2) {
                themeManager.colorNegativeValue()
            } else {
                themeManager.colorPositiveValue()
            }
            // The displayed plan includes the rollover and is clamped at zero: planSum 100 with
            // rolloverSum -150 gives -50, which is shown as 0.
            var planSumGen: Double = budgetInfo.planSum + budgetInfo.rolloverSum()
            if (planSumGen < 0) {
                planSumGen = 0.0
            }

            // The !! throws if the budget has no currency and the provider also returns null.
            val currency = (budgetInfo.currency ?: defaultCurrencyProvider.getDefaultCurrency())!!
            val digitsAfterDot = currency.decimalPlaces

            // The setting chooses between a fixed number of fraction digits and a maximum. Only
            // the plan amount gets the currency symbol.
            if (commonSettings.alwaysDisplayDecimalPartForBudget()) {
                amountFactText = formatter.formatAmountDecimal(budgetInfo.factSum, fractionDigits = digitsAfterDot)
            } else {
                amountFactText = formatter.formatAmount(budgetInfo.factSum, maxFractionDigit = digitsAfterDot)
            }

            if (commonSettings.alwaysDisplayDecimalPartForBudget()) {
                amountPlanText = formatter.formatAmountDecimal(planSumGen, currency.symbol, digitsAfterDot)
            } else {
                amountPlanText = formatter.formatAmount(planSumGen, currency.symbol, digitsAfterDot)
            }
        } else {
            // The amount texts, the fact color and the negative flag keep their values from any
            // earlier call.
            backButtonBackground.setPercent(0.0)
            icon = null
            title = ""
        }
    }
}

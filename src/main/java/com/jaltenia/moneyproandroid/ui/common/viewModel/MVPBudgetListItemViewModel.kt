/*
 * Holds the display state of one budget list cell (title, amount texts, colours, icon size and
 * visibility flags) for a view to bind to. configureByBudgetInfo fills that state from a budget
 * info and a display type. A null budget info produces an empty cell with the ic_plus icon. The
 * nested Factory gives each cell its own image loader, while the other services are shared.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlin.math.roundToInt

class MVPBudgetListItemViewModel(
    @ApplicationContext private val applicationContext: Context,
    val imageLoader: MPImageLoader,
    private val themeManager: MPThemeManager,
    private val commonSettings: MPCommonSettingsBase,
    private val formatter: MPNumberFormatter,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory
) : MVPBaseCellViewModel() {

    /**
     * Read once and used to turn 36 and 62 dp into pixels; for example, 36 at density 2.0 gives
     * 72.
     */
    private val density = applicationContext.resources.displayMetrics.density

    /**
     * Declared as a fun interface so that callers can pass a lambda. This class only stores it for
     * the view to invoke.
     */
    fun interface DeleteButtonHandler {
        fun onClick()
    }

    interface Handler {
        fun onClick()
    }

    /**
     * There is one drawable per view model, and it is changed in place on every configure call.
     */
    val backgroundDrawable =  factoryBudgetCategoryBackgroundDrawable.create()

    /**
     * None of these fields is reset as a group. Each configure branch writes only some of them, so
     * values from an earlier call stay. For example, currencyText is kept when currencyVisible
     * becomes false, and amountPlanText is kept for types 1 and 2.
     */
    var iconSize: Int = 0
    var title: String = ""
    var amountFactText: String = ""
    var amountPlanText: String = ""
    var currencyText: String = ""
    var currencyVisible: Boolean = false
    var currencyBackgroundColor: Int = 0
    var amountPlanVisible: Boolean = false
    var amountFactTextColor: Int = 0

    var deleteButtonVisible: Boolean = false
    var deleteButtonHandler: DeleteButtonHandler? = null

    var handler: Handler? = null

    /**
     * Type 0 shows fact and plan, type 1 shows fact only, and type 2 shows the remaining amount.
     * For any other type, the amount texts keep their previous values, but title, icon and
     * currency are still updated.
     */
    fun configureByBudgetInfo(budgetInfo: MPBudgetInfo?, type: Int) {
        if (budgetInfo == null)
        {
            imageLoader.setResIdSource(R.drawable.ic_plus)
            iconSize = (36.toFloat() * density).roundToInt()
            title = ""
            backgroundDrawable.setPercent(0.0)
            amountFactText = ""
            when (type) {
                0 -> {
                    amountPlanVisible = true
                    amountPlanText = ""
                }

                else -> {
                    amountPlanVisible = false
                }
            }
            return
        }

        // The planned amount including rollover is clamped at zero. For example, plan 100 with
        // rollover -150 gives -50, which becomes 0.
        var plannedAmount = budgetInfo.planSum + budgetInfo.rolloverSum()
        plannedAmount = if (plannedAmount < 0.0) {
            0.0
        } else {
            plannedAmount
        }
        val factAmount = budgetInfo.factSum
        // A flowType of 2 marks the category as negative. This chooses both the text colour and
        // the drawable's negative mode.
        val isNegative = budgetInfo.category.flowType == 2
        val textColor = if (isNegative) {
            themeManager.colorNegativeValue()
        } else {
            themeManager.colorPositiveValue()
        }
        title = budgetInfo.category.name
        backgroundDrawable.setIsNegative(isNegative)
        backgroundDrawable.setPercent(budgetInfo.progressValue())
        // The icon is tinted with the text colour only when the drawable's percent is above 1 and
        // the category is not the uncategorized one. Otherwise the loader's colour is left as it
        // was.
        if (backgroundDrawable.getPercent() > 1
            && !budgetInfo.category.forUncategorized
        ) {
            imageLoader.color = textColor
        }
        budgetInfo.category.configureImageSource(imageLoader)
        // Custom images get 62 dp, and other images get 36 dp.
        iconSize = if (budgetInfo.category.isCustomImage()) {
            (62.toFloat() * density).roundToInt()
        } else {
            (36.toFloat() * density).roundToInt()
        }
        // The decimal places always come from the default currency, even when the budget has its
        // own currency.
        val decimalPlaces: Int = defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()
        when (type) {
            0 -> {
                // The common setting decides between formatAmountDecimal and formatAmount for both
                // texts.
                if (commonSettings.alwaysDisplayDecimalPartForBudget()) {
                    amountFactText = formatter.formatAmountDecimal(factAmount, "", decimalPlaces)
                    amountPlanText = formatter.formatAmountDecimal(plannedAmount, "", decimalPlaces)
                } else {
                    amountFactText = formatter.formatAmount(factAmount, "", decimalPlaces)
                    amountPlanText = formatter.formatAmount(plannedAmount, "", decimalPlaces)
                }
                amountPlanVisible = true
                amountFactTextColor = textColor
            }

            1 -> {
                amountFactText = if (commonSettings.alwaysDisplayDecimalPartForBudget()) {
                    formatter.formatAmountDecimal(factAmount, "", decimalPlaces)
                } else {
                    formatter.formatAmount(factAmount, "", decimalPlaces)
                }
                amountPlanVisible = false
                amountFactTextColor = textColor
            }

            2 -> {
                // This uses the clamped planned amount. For example, planned 200 and fact 250 give
                // -50.
                val availableValue = plannedAmount - factAmount
                amountFactText = if (commonSettings.alwaysDisplayDecimalPartForBudget()) {
                    formatter.formatAmountDecimal(availableValue, "", decimalPlaces)
                } else {
                    formatter.formatAmount(availableValue, "", decimalPlaces)
                }
                amountPlanVisible = false
                // Half opacity out of 255. The colour comes from the theme tint rather than the
                // flow-type colour.
                val alpha = 128
                amountFactTextColor =
                    ColorUtils.setAlphaComponent(themeManager.colorTint(), alpha)
            }
        }
        // The currency badge is shown only for a non-default currency. It shows the currency's
        // primaryKey on a background in the text colour.
        if (budgetInfo.currency == null || budgetInfo.currency!!.isDefault) {
            currencyVisible = false
        } else {
            currencyVisible = true
            currencyText = budgetInfo.currency!!.primaryKey
            currencyBackgroundColor = textColor
        }
    }

    class Factory @Inject constructor(
        @param:ApplicationContext private val applicationContext: Context,
        private val factoryImageLoader: MPImageLoader.Factory,
        private val themeManager: MPThemeManager,
        private val commonSettings: MPCommonSettingsBase,
        private val formatter: MPNumberFormatter,
        private val defaultCurrencyProvider: IDefaultCurrencyProvider,
        private val factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory
    ) {
        /**
         * Each call creates a new image loader, so cells never share loader state.
         */
        fun create(): MVPBudgetListItemViewModel = MVPBudgetListItemViewModel(
            applicationContext = applicationContext,
            imageLoader = factoryImageLoader.create(),
            themeManager = themeManager,
            commonSettings = commonSettings,
            formatter = formatter,
            defaultCurrencyProvider = defaultCurrencyProvider,
            factoryBudgetCategoryBackgroundDrawable = factoryBudgetCategoryBackgroundDrawable
        )
    }
}

/*
 * Holds the display state of a budget section header: an income or expense title, an icon, fact
 * and plan amount texts with their colours, and a back-button background drawable. Colour, image
 * and drawable fields start from theme values when the object is built. configure then fills the
 * icon, title, fact colour, amount texts and the drawable's sign and percent from a flow type and
 * two amounts. Callers set backButtonHandler, leftMargin and visible themselves.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class MVPBudgetSectionInfoHeaderViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val commonSettings: MPCommonSettingsBase,
    private val formatter: MPNumberFormatter,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val themeManager: MPThemeManager,
    factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory
) {
    @ColorInt
    var amountFactTextColor = 0

    /**
     * Хендлер кнопки "Назад"
     */
    var backButtonHandler: BackButtonHandler? = null

    /**
     * Иконка
     */
    var icon: Drawable? = null

    /**
     * Левый отступ
     */
    var leftMargin: Int = 0

    /**
     * Тайтл
     */
    var title: String = ""

    var amountFactText: String = ""

    var amountPlanText: String = ""

    var amountSeparatorText: String = "/"

    @ColorInt
    var titleColor: Int = themeManager.colorTint()

    /**
     * The alpha is set to 128 of 255, so the plan text is about half transparent.
     */
    @ColorInt
    var amountPlanTextColor: Int = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)

    @ColorInt
    var amountSeparatorColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)

    var backButtonBackground = factoryBudgetCategoryBackgroundDrawable.create()

    var backButtonImage: Drawable? = themeManager.backIconCentered()

    @ColorInt
    var dividerBackgroundColor = themeManager.colorTableViewCellSeparator()

    /**
     * Будет ли показываться в секции
     */
    var visible = true

    interface BackButtonHandler {
        fun onClick()
    }

    // flowType: 1 - доход, 2 - расход
    fun configure(
        flowType: Int?,
        amountFact: Double?,
        amountPlan: Double?
    ) {
        // If any argument is null, only icon and title are cleared; amount texts, colours and the
        // background keep their earlier values.
        if (flowType == null || amountFact == null || amountPlan == null) {
            icon = null
            title = ""
            return
        }

        // Flow type 2 marks the background drawable as negative, and every other type as not
        // negative.
        backButtonBackground.setIsNegative(flowType == 2)
        // The ratio uses the raw plan, e.g. fact 150 and plan 300 give 0.5.
        backButtonBackground.setPercent(amountFact / amountPlan)

        // A flow type other than 1 or 2 leaves the icon unchanged, while the title and colour
        // still take the expense branch below.
        when (flowType) {
            1 -> icon = themeManager.guideImage("482")
            2 -> icon = themeManager.guideImage("455")
        }

        // The first letter is upper-cased with the default locale, so "income" becomes "Income".
        this.title = applicationContext.getString(
            if (flowType == 1) R.string.IncomeTitle else R.string.OutcomeTitle
        ).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

        amountFactTextColor = if (flowType == 1) {
            themeManager.colorPositiveValue()
        } else {
            themeManager.colorNegativeValue()
        }

        // A negative plan is shown as 0 in the text only, e.g. plan -50 displays 0, while the
        // percent above still uses -50.
        val minAmountPlan = if (amountPlan < 0) {
            0.toDouble()
        } else {
            amountPlan
        }
        this.amountFactText = formatter.formatAmountNew(amountFact, commonSettings.alwaysDisplayDecimalPartForBudget())
        this.amountPlanText = formatter.formatAmountNew(minAmountPlan, commonSettings.alwaysDisplayDecimalPartForBudget())
    }
}

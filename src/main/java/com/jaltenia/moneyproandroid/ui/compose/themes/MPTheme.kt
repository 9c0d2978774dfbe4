/*
 * Holds one complete color palette for the themed UI as immutable Color values, with a private
 * index that selects the matching background drawable. The eight chart colors are also collected
 * into an ordered list so chart code can pick a color by position, and backgroundId turns the
 * index into one of ten drawable resource ids.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import androidx.compose.ui.graphics.Color
import com.jaltenia.moneyproandroid.R

/**
 * isDarkTheme defaults to false, so a palette counts as dark only when it passes true; index is
 * read only by backgroundId.
 */
class MPTheme(
    private val index: Int,

    val isDarkTheme: Boolean = false,

    val tint: Color,

    val placeholder: Color,

    val tableViewCellSeparator: Color,

    val tableViewCellDisclosureIndicator: Color,

    val textHighlight: Color,

    val barShadow: Color,

    val popover: Color,

    val deleteButton: Color,

    val deleteButtonText: Color,

    val restoreButton: Color,

    val restoreButtonText: Color,

    val dateRangeFocusedText: Color,
    val sumText: Color,
    val positiveSumText: Color,
    val negativeSumText: Color,
    val neutralSumText: Color,
    val positiveValue: Color,
    val negativeValue: Color,
    val neutralValue: Color,
    val transactionStateOverdue: Color,
    val transactionStateRegistered: Color,
    val transactionStateRegisteredAlpha: Color,
    val transactionStatePlanned: Color,


    val calculatorAction: Color,
    val calculatorDigit: Color,
    val calculatorOther: Color,
    val calculatorActionText: Color,
    val calculatorDigitText: Color,
    val calculatorOtherText: Color,
    val calculatorBackground: Color,

    val chart0: Color,
    val chart1: Color,
    val chart2: Color,
    val chart3: Color,
    val chart4: Color,
    val chart5: Color,
    val chart6: Color,
    val chart7: Color,

    val budgetLine: Color,
    val budgetFill: Color,
    val budgetLightText: Color,
    val planBudget: Color,

    val calendarTitle: Color,
    val calendarActiveDay: Color,
    val calendarInactiveDay: Color,
    val calendarSelection: Color,
    val calendarSelectionIPad: Color,

    val waitView: Color,
    val waitViewLight: Color,
    val waitViewText: Color
) {
    // Built once at construction in chart0..chart7 order, so it always has eight entries and
    // get(8) or higher throws.
    val chartColors: List<Color> = listOf(
        chart0, chart1, chart2, chart3, chart4, chart5, chart6, chart7
    )

    fun backgroundId(): Int {
        // Indices outside 0..9, negatives included, fall back to background_theme_0 rather than
        // failing, unlike themeForIndex, which throws for the same values.
        return when (index) {
            0 -> R.drawable.background_theme_0
            1 -> R.drawable.background_theme_1
            2 -> R.drawable.background_theme_2
            3 -> R.drawable.background_theme_3
            4 -> R.drawable.background_theme_4
            5 -> R.drawable.background_theme_5
            6 -> R.drawable.background_theme_6
            7 -> R.drawable.background_theme_7
            8 -> R.drawable.background_theme_8
            9 -> R.drawable.background_theme_9
            else -> R.drawable.background_theme_0
        }
    }
}

package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.annotation.IntDef

/**
 * The amounts a budget section shows: 0 - plan/fact, 1 - fact, 2 - remaining (the mode index of
 * BudgetModeSelector).
 */
object BudgetSectionMode {
    @IntDef(0, 1, 2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode
}

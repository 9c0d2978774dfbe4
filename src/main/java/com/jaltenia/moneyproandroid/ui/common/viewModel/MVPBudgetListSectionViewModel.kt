/*
 * Cell view model for a budget list section header: a title plus fact and plan amounts, each with
 * its own visibility flag. The separator starts hidden, while the plan and separator colors
 * default to the tint at half opacity.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPBudgetListSectionViewModel(private val themeManager: MPThemeManager): MVPBaseCellViewModel() {
    var title = ""
    var amountFactText = ""
    var amountFactTextColor = 0
    var amountFactVisible = true

    var amountSeparatorText = "/"
    var amountSeparatorTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
    var amountSeparatorVisible = false

    var amountPlanText = ""
    var amountPlanTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
    var amountPlanVisible = true
}

/*
 * Saves the model's plan item for its category through planItemLogic, then finishes the activity
 * once the suspending save returns.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity

suspend fun BudgetScreenModel.savePlanItemForCategory(needToCreateCategory: Boolean) {
    planItemLogic.savePlanItemForCategory(planItemObj, categoryObj, needToCreateCategory)
    finishActivity()
}

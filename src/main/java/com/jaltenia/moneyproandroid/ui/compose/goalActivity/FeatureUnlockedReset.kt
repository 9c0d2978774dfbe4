/*
 * Turns a false featureUnlocked back to null once the user is gold; true and null stay unchanged.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

internal class FeatureUnlockedReset(
    private val model: GoalScreenModel
) {
    fun run(isGold: Boolean) {
        if (isGold && model.featureUnlocked.value == false) {
            model._featureUnlocked.value = null
        }
    }
}

/*
 * Contract for deciding whether to show the goals badge and recording its click.
 */
package com.jaltenia.moneyproandroid.datamanager.alerts

interface IGoalsBadgeManager {
    fun needShowGoalsBadge(): Boolean
    fun setGoalsClicked()
}

/*
 * Contract for removing a goal by its id; withSync is true by default.
 */
package com.jaltenia.moneyproandroid.logic

interface IGoalDeleter {

    fun delete(goalId: String, withSync: Boolean = true)
}

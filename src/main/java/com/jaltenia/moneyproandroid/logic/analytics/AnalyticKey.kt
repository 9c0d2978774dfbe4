package com.jaltenia.moneyproandroid.logic.analytics

/**
 * One endpoint attribute sent to the analytics service: its id and how its current value is read.
 */
abstract class AnalyticKey(val id: String) {
    abstract suspend fun getData(): Any?
}

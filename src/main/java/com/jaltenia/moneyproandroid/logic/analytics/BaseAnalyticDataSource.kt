/*
 * Collects each key's id and awaited value into a map, keys awaited in order; a later duplicate id
 * overwrites.
 */
package com.jaltenia.moneyproandroid.logic.analytics

abstract class BaseAnalyticDataSource(
    private val keys: Array<out AnalyticKey>
) {
    suspend fun fetchData(): Map<String, Any?> = keys.associate { it.id to it.getData() }
}

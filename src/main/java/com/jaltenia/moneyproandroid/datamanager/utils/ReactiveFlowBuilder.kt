/*
 * Wraps a suspend fetch in a cold flow of possibly-null values. The flow emits one initial fetch
 * result first, then subscribes to reset and refresh event streams. A reset emits null and then a
 * fresh result. A refresh burst leads to one re-fetch, and a newer burst cancels any refresh still
 * in progress.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

object ReactiveFlowBuilder {
    fun <T> build(
        flowName: String,
        refreshFlows: List<Flow<*>>,
        resetFlows: List<Flow<*>> = emptyList(),
        debounceMs: Long = 200L,
        fetchData: suspend () -> T
    ): Flow<T?> {
        return flow {
            println("${flowName}Debug: Start initial Fetch")

            val initialData = fetchAndLog(flowName, fetchData, "Initial")
            emit(initialData)
            println("${flowName}Debug: End Initial Fetch")

            // flatMapMerge runs each reset's fetch concurrently, so overlapping resets are not
            // cancelled and can finish out of order.
            val resetResults = resetFlows
                .merge()
                .flatMapMerge {
                    println("${flowName}Debug: Reset Event")

                    flow {
                        // Clear the current value before fetching fresh data
                        emit(null)
                        emit(fetchAndLog(flowName, fetchData, "Reset"))
                    }
                }

            // Events closer together than debounceMs collapse: with 200 ms, events at 0 and 100 ms
            // give one event at 300 ms.
            val refreshEvents = refreshFlows.merge()
                .debounce(debounceMs)

            val refreshResults: Flow<T> = refreshEvents.transformLatest {
                emitAll(flow {
                    emit(fetchAndLog(flowName, fetchData, "Refresh"))
                })
            }

            // Event streams are collected only after the initial emission.
            merge(resetResults, refreshResults).collect { emit(it) }
        }
    }

    private suspend inline fun <T> fetchAndLog(flowName: String, crossinline fetchData: suspend () -> T, label: String): T {
        val start = System.currentTimeMillis()
        val data = fetchData()
        // Wall-clock time, including any time spent suspended.
        val duration = System.currentTimeMillis() - start
        println("${flowName}Debug: $label Fetch took $duration ms")
        return data
    }
}

/*
 * Sends one Unit value to the receiving flow collector.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.emitGoalsUnit() {
    emit(Unit)
}

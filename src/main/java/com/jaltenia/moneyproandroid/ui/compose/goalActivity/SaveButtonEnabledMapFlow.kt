/*
 * Wraps a goal flow so that each collection re-emits one enabled Boolean per upstream goal.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveButtonEnabledMapFlow(private val flow: Flow<GoalScreenModel.Goal?>): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SaveButtonEnabledMapCollector(collector))
    }
}

package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sync.logic.MPAWSUser

/**
 * Emits the user id of each user from [source], or null when the user is null.
 */
class UserIdFlow(
    val source: Flow<MPAWSUser?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect {
            // Every user, repeats included, gives exactly one emission, and a null user emits
            // null.
            collector.emit(it?.userID)
        }
    }
}

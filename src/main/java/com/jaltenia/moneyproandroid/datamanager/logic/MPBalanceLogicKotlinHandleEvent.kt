/*
 * Sends transaction events from the event bus into the balance logic. Create, update, unregister
 * and delete events each trigger a transaction update, and only unregister passes true. An origin
 * unregister instead recomputes the sums of dependent transactions and runs each resulting action
 * without sync.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.logic.events.MPEventBus

private suspend fun MPBalanceLogicKotlin.handleEvent(event: MPEventBus.Event) {
    when (event) {
        is MPTransaction.Event.Create -> processTransactionUpdateEvent(event.transaction, false)
        is MPTransaction.Event.Update -> processTransactionUpdateEvent(event.transaction, false)
        is MPTransaction.Event.Unregister -> processTransactionUpdateEvent(event.transaction, true)
        is MPTransaction.Event.Delete -> processTransactionUpdateEvent(event.transaction, false)

        is MPTransaction.Event.UnregisterOrigin -> {
            val actions = updateSumForTransactionDependings(event.transaction)
            // Only the final action gets true as the second argument to execute.
            actions.forEachIndexed { index, action ->
                executor.execute(action.updateWithoutSync(), index == actions.size - 1)
            }
        }

        else -> {}
    }
}

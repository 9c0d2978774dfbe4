/*
 * Reacts to the dialog's dismiss event by logging "dismiss" through the model and then calling the
 * supplied dismiss callback. Any other event type is ignored.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog

/**
 * Handles SubscriptionDialogModel.Events.DismissEvent
 */
private class DismissEventHandler(
    private val model: SubscriptionDialogModel,
    private val onDismissRequest: () -> Unit,
) : suspend (SubscriptionDialogModel.Events) -> Unit {
    override suspend fun invoke(events: SubscriptionDialogModel.Events) {
        when (events) {
            SubscriptionDialogModel.Events.DismissEvent -> {
                // Logging comes before the callback, so the log entry is written before the
                // dismiss callback runs.
                model.log("dismiss")
                onDismissRequest()
            }
        }
    }
}

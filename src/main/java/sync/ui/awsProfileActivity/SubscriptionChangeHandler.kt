/*
 * Launches a subscription update on the main dispatcher in the given scope when the subscription
 * changes.
 */
package sync.ui.awsProfileActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles UI related operations when the subscription is changed.
 */
internal class SubscriptionChangeHandler(
    private val scope: CoroutineScope,
    private val presenter: AWSProfilePresenter
) {

    suspend operator fun invoke(enabled: Boolean) {
        // Returns after launching, without waiting for the update.
        scope.launch(Dispatchers.Main) {
            UpdateSubscription(presenter).invoke()
        }
    }
}

/*
 * Exposes alert states as StateFlows, with plain Boolean getters that read the current value of
 * four of them.
 */
package com.jaltenia.moneyproandroid.datamanager.alerts

import kotlinx.coroutines.flow.StateFlow

interface IAlertBadgeManager {
    val signInRequiredFlow: StateFlow<Boolean>
    val subscriptionEndedFlow: StateFlow<Boolean>
    val deprecatedApiFlow: StateFlow<Boolean>
    val needConfirmUserFlow: StateFlow<Boolean>
    val ownerSubscriptionEndedFlow: StateFlow<Boolean>
    val internetConnectionErrorFlow: StateFlow<Boolean>

    val signInRequired: Boolean
        get() = signInRequiredFlow.value
    val subscriptionEnded: Boolean
        get() = subscriptionEndedFlow.value
    val deprecatedApi: Boolean
        get() = deprecatedApiFlow.value
    val needConfirmUser: Boolean
        get() = needConfirmUserFlow.value

    /**
     * The callback takes no arguments, so listeners must re-read the flows or getters to learn
     * what changed.
     */
    fun observe(callback: () -> Unit)
}

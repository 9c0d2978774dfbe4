package com.jaltenia.moneyproandroid.datamanager.billing

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IBillingInfoProvider {
    /**
     * Purchase result events.
     */
    val purchaseResultFlow: SharedFlow<Boolean>

    /**
     * Subscription validation state.
     * True - means validation in process.
     * False - means validation is ready.
     */
    val validationFlow: StateFlow<Boolean>
    /**
     * Reads the current validation state without collecting; true means validation is still
     * running.
     */
    val isValidationInProcess: Boolean
        get() = validationFlow.value
}

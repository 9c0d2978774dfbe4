/*
 * The read side of the UI-disable flag, exposed as a state flow.
 */
package com.jaltenia.moneyproandroid.ui.compose.services

import kotlinx.coroutines.flow.StateFlow

interface IDisableUIProvider {

    val uiDisabledFlow: StateFlow<Boolean>
}

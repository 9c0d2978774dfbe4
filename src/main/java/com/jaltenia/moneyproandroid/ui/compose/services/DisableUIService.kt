/*
 * Holds a shared flag for disabling the UI: callers flip it through disable and enable, and
 * observers read it as a StateFlow that starts at false.
 */
package com.jaltenia.moneyproandroid.ui.compose.services

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Singleton
class DisableUIService @Inject constructor() : IDisableUIEmitter, IDisableUIProvider {

    private var _flow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val uiDisabledFlow: StateFlow<Boolean>
        get() = _flow

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun disable() {
        println("DisableUIService: disable")
        // The emit runs later on the main dispatcher, so the flag is not yet true when disable
        // returns.
        scope.launch { _flow.emit(true) }
    }

    override fun enable() {
        println("DisableUIService: enable")
        scope.launch { _flow.emit(false) }
    }
}

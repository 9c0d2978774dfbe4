/*
 * A singleton through which callers request bottom sheets and collectors observe them on one
 * shared flow. showDialog wraps the items in an Event and hideDialog sends null. Each send runs in
 * a new main-dispatcher coroutine, so callers never suspend.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Singleton
class BottomSheetService @Inject constructor(): IBottomDialogProvider,
    IBottomDialogEmitter {
    /**
     * A default MutableSharedFlow keeps no replay, so events sent while nothing collects are lost.
     */
    private var _dialogEvents = MutableSharedFlow<Event?>()
    override val dialogEvents: SharedFlow<Event?> = _dialogEvents

    override fun showDialog(items: List<BottomSheetItem>) {
        emitEvent(Event(items = items))
    }

    override fun hideDialog() {
        emitEvent(null)
    }

    // A null event tells collectors to hide the dialog.
    private fun emitEvent(event: Event?) {
        CoroutineScope(Dispatchers.Main).launch {
            _dialogEvents.emit(event)
        }
    }

    data class Event(
        val items: List<BottomSheetItem>,
    )
}

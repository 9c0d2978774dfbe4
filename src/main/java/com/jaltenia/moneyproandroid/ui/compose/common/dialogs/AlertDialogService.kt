/*
 * Turns dialog requests into DialogEvent values broadcast on a shared flow for collectors to
 * render. showProgressDialog, hideDialogs and showDialog all pass through pushDialogEvent, which
 * logs the event and emits it from its own coroutine, so callers never suspend.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class AlertDialogService @Inject constructor(
    private val logger: ILogger
) : IAlertDialogProvider, IAlertDialogEmitter {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * With no replay and no buffer, an event reaches only the collectors subscribed when it is
     * emitted; if there are none, the event is dropped.
     */
    private val _dialogEvents = MutableSharedFlow<DialogEvent>()
    override val dialogEvents: SharedFlow<DialogEvent> = _dialogEvents


    override fun showProgressDialog(title: String?, message: String?) {
        pushDialogEvent(DialogEvent.ShowProgressDialog(title, message))
    }

    override fun hideDialogs() {
        pushDialogEvent(DialogEvent.HideDialogs)
    }

    override fun showDialog(dialogEvent: DialogEvent) {
        pushDialogEvent(dialogEvent)
    }

    private fun pushDialogEvent(event: DialogEvent) {
        logger.d("AlertDialogService", event.toString())
        // UNDISPATCHED starts emit at once on the caller's thread; the coroutine moves to IO only
        // if emit suspends while it waits for slow collectors.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            _dialogEvents.emit(event)
        }
    }
}

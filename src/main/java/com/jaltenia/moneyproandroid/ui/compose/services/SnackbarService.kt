/*
 * Queues snackbar requests as events. Each emitter call wraps its arguments in an Event and offers
 * it to a buffered channel, and the UI collects snackbarFlow to act on them, invoking any carried
 * callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.services

import androidx.compose.material3.SnackbarDuration
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class SnackbarService @Inject constructor() : ISnackbarEmitter, ISnackbarProvider {

    sealed class Event {

        data class ShowSnackbar(
            val text: String,
            val duration: SnackbarDuration = SnackbarDuration.Short
        ) : Event()

        data class ShowSnackbarWithResult(
            val text: String,
            val buttonText: String,
            val onPerformed: () -> Unit,
            val onDismissed: () -> Unit
        ) : Event()

        data object HideSnackbars : Event()
    }

    /**
     * trySend never suspends, so if the buffer is full the new event is dropped.
     */
    private val channel = Channel<Event>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each event to only one collector, and events sent before collection
     * starts wait in the buffer.
     */
    override val snackbarFlow: Flow<Event> = channel.receiveAsFlow()

    override fun showSnackbar(text: String, duration: SnackbarDuration) {
        channel.trySend(Event.ShowSnackbar(text, duration))
    }

    override fun showSnackbar(
        text: String,
        buttonText: String,
        onPerformed: () -> Unit,
        onDismissed: () -> Unit
    ) {
        channel.trySend(
            Event.ShowSnackbarWithResult(
                text,
                buttonText,
                onPerformed,
                onDismissed
            )
        )
    }

    override fun hideSnackbars() {
        channel.trySend(Event.HideSnackbars)
    }
}

/*
 * Sends one-way playback commands to a video view: restartPlay emits Restart on a shared flow that
 * UI collectors observe.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class VideoViewModel(val videoId: Int) : ViewModel() {

    /**
     * This flow has no replay or buffer, so a Restart emitted while nothing collects is lost.
     */
    private val _events: MutableSharedFlow<Events> = MutableSharedFlow()
    val events: SharedFlow<Events> = _events

    fun restartPlay() {
        viewModelScope.launch {
            _events.emit(Events.Restart)
        }
    }


    sealed class Events {
        object Restart : Events()
    }
}

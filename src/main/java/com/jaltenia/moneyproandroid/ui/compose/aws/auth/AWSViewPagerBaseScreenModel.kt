/*
 * Base screen model holding state shared by those screens: close-button visibility as LiveData,
 * starting true, and a stream of one-shot activity-launch events. Subclasses change the state
 * through updateCloseButton and pushActivityStartEvent while the activity observes both, and each
 * subclass must handle the device-management result.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

abstract class AWSViewPagerBaseScreenModel(
    @ApplicationContext applicationContext: Context,
    logger: ILogger
) : BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger
) {
    sealed class Event {
        data object ToDeviceManagementActivity: Event()
    }

    private var _closeButtonVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val closeButtonVisible: LiveData<Boolean>
        get() = _closeButtonVisible

    protected fun updateCloseButton(isVisible: Boolean) {
        // Uses setValue, so it must be called on the main thread.
        _closeButtonVisible.value = isVisible
    }

    /**
     * No replay and no buffer, so an event emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event>
        get() = _activityStartEvents

    protected fun pushActivityStartEvent(event: Event) {
        // emit suspends, so it runs in viewModelScope; a pending emission is cancelled when the
        // model is cleared.
        viewModelScope.launch {
            _activityStartEvents.emit(event)
        }
    }

    abstract fun onDeviceManagementResult(result: ActivityResult)
}

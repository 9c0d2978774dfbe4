/*
 * App-wide budget event bus: pushEvent emits each event on a main-thread coroutine into a shared
 * flow, which collectors read through eventsFlow. The flow has no replay or buffer, so an event
 * pushed while nobody is collecting is lost.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget

import com.jaltenia.moneyproandroid.domain.model.MPCategory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@Singleton
class BudgetEventManager @Inject constructor(): IBudgetEventEmitter, IBudgetEventProvider {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var _eventsFlow = MutableSharedFlow<Event>()
    override val eventsFlow: MutableSharedFlow<Event>
        get() = _eventsFlow

    // Events
    sealed class Event {
        data class BudgetIndexSelected(val index: Int): Event()
        data class CategoriesSelectedEvent(val categories: List<MPCategory>?): Event()
    }

    override fun pushEvent(event: Event) {
        println("BudgetEventManager, pushEvent ${event.javaClass.name}")
        // Launching lets callers push without suspending, because emit waits until every active
        // collector has taken the event.
        scope.launch {
            _eventsFlow.emit(event)
        }
    }
}

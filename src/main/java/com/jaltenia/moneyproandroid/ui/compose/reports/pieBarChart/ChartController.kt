package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel.Segment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Controller for managing Chart component using a shared StateFlow for current segment.
 */
class ChartController {

    // Internal stack to keep track of segments
    private val segmentStack = mutableListOf<Segment>()

    // StateFlow that holds the current segment
    private val _currentSegment = MutableStateFlow<Segment?>(null)

    // Public StateFlow that consumers can observe
    val currentSegment: StateFlow<Segment?> = _currentSegment.asStateFlow()

    // Flow for back navigation commands (internal use)
    internal val backCommands = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // Tracks if we can go back; only set from within the module
    var canGoBack by mutableStateOf(false)
        /**
         * Compose state, so composables that read it recompose when it changes.
         */
        internal set

    /**
     * Function for consumers to trigger back navigation.
     */
    fun goBack() {
        // With no replay and one slot of extra buffer, a press made while nothing collects, or
        // while one command is still waiting, is dropped rather than queued.
        backCommands.tryEmit(Unit)
    }

    /**
     * Adds a new segment to the stack and updates the current segment.
     */
    internal fun pushSegment(segment: Segment) {
        segmentStack.add(segment)
        _currentSegment.value = segment
    }

    /**
     * Removes the last segment from the stack and updates the current segment.
     */
    internal fun popSegment() {
        // Popping an empty stack changes nothing but still republishes null as the current
        // segment.
        if (segmentStack.isNotEmpty()) {
            segmentStack.removeAt(segmentStack.lastIndex)
        }
        // The new top becomes current, e.g. stack [A, B] pops to [A] and A is published.
        _currentSegment.value = segmentStack.lastOrNull()
    }

    /**
     * Clears all segments from the stack and resets the current segment.
     */
    internal fun clearSegments() {
        segmentStack.clear()
        _currentSegment.value = null
    }
}

/**
 * Remember function to create and remember a ChartController instance across recompositions.
 */
@Composable
fun rememberChartController(): ChartController {
    // Kept for as long as this call stays in the composition.
    return remember { ChartController() }
}

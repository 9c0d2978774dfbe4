/*
 * Tracks the five latest sync results in a state flow, persisted to SharedPreferences as
 * comma-joined "true"/"false" text. Recording a result updates the flow, then saves it, and both
 * flags are derived from the flow and emit only when they change.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Singleton
class SyncIssuesManager @Inject constructor(
    @param:ApplicationContext private val context: Context
) : SyncIssuesProvider, SyncIssuesRecorder {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("sync_issues_prefs", Context.MODE_PRIVATE)
    /**
     * Must stay after sharedPreferences, because loadHistory reads it during construction.
     */
    private val syncHistory = MutableStateFlow(loadHistory())

    /**
     * Empty history yields false, so the flag is true only when the newest result failed.
     */
    override val latestIterationError: Flow<Boolean> = syncHistory
        .map { history -> history.isNotEmpty() && !history.last() }
        .distinctUntilChanged()

    // Sync is considered broken when each of the last 5 iterations failed
    override val syncDoesNotWork: Flow<Boolean> = syncHistory
        .map { history -> history.size >= 5 && history.takeLast(5).all { !it } }
        .distinctUntilChanged()

    override fun writeSyncIterationResult(success: Boolean) {
        // E.g. [true,false,false,false,false] plus false trims to five falses, turning
        // syncDoesNotWork true.
        val newHistory = (syncHistory.value + success).takeLast(5)
        syncHistory.value = newHistory
        saveHistory(newHistory)
    }

    private fun loadHistory(): List<Boolean> {
        val historyString = sharedPreferences.getString("SYNC_HISTORY", "") ?: ""
        return if (historyString.isEmpty()) emptyList() else {
            // Any token other than "true" counts as a failure.
            historyString.split(",").map { it == "true" }.takeLast(5)
        }
    }

    private fun saveHistory(history: List<Boolean>) {
        val editor = sharedPreferences.edit()
        editor.putString("SYNC_HISTORY", history.joinToString(","))
        // apply saves asynchronously, after the in-memory flow has already changed.
        editor.apply()
    }
}

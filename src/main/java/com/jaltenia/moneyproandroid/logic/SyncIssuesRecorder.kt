/*
 * Write side of sync health: callers report each iteration's outcome.
 */
package com.jaltenia.moneyproandroid.logic

interface SyncIssuesRecorder {
    fun writeSyncIterationResult(success: Boolean)
}

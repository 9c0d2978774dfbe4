/*
 * Read side of sync health, exposed as observable flags.
 */
package com.jaltenia.moneyproandroid.logic

import kotlinx.coroutines.flow.Flow

interface SyncIssuesProvider {
    val latestIterationError: Flow<Boolean>
    val syncDoesNotWork: Flow<Boolean>
}

/*
 * Collects the activity's snackbars only while the given lifecycle is resumed.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

@Suppress("SuspendFunWithCoroutineScopeReceiver")
internal suspend fun CoroutineScope.collectSnackbarsWhileResumed(
    lifecycleOwner: LifecycleOwner,
    activity: MPComponentActivity<*>
) {
    // Collection is cancelled on pause and restarted on each resume; this call returns only once
    // the lifecycle is destroyed.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        activity.collectSnackbars()
    }
}

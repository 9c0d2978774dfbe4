package com.jaltenia.moneyproandroid.ui.compose.common

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.MPAppStateManagerBase
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlinx.coroutines.flow.collectLatest

abstract class MPComponentActivity<T: BaseScreenModel>(
) : MPBaseComponentActivity() {

    private val appStateListener = object : MPAppStateManagerBase.Listener {
        override fun onAppForegrounded() {
            model().onAppForegrounded()
        }
    }
    /**
     * Each callback calls model() at call time instead of holding a model reference.
     */
    private val syncEventsObserver = object : SyncEventsObserver {
        override fun connected() {
            model().onSyncConnected()
        }

        override fun reconnected() {
            model().onSyncReconnected()
        }

        override fun disconnected(progress: Long) {
            model().onSyncDisconnected(progress)
        }

        override fun progressChanged(progress: Long) {
            model().onSyncProgressChanged(progress)
        }

        override fun finished() {
            // Not all methods of SyncEventsObserver are required for activites.
        }

        override fun uploadingAllStarted() {
            // Not all methods of SyncEventsObserver are required for activites.
        }

        override fun uploadingAllFinished(p0: Long) {
            // Not all methods of SyncEventsObserver are required for activites.
        }

        override fun cloudWillDeleteFile(p0: Long, p1: Long) {
            // Not all methods of SyncEventsObserver are required for activites.
        }
    }
    /**
     * One host state for the activity: snackbar requests queue and are shown one at a time.
     */
    private val snackbarHostState = SnackbarHostState()

    @Composable
    private fun ActivityStartEvents() {
        // Keyed on Unit, so collection starts once when this enters composition. collectLatest
        // cancels an unfinished handler when the next event arrives.
        LaunchedEffect(key1 = Unit) {
            model().baseEvent.collectLatest {
                ActivityStartEventHandler(this@MPComponentActivity)(it)
            }
        }
    }

    /**
     * Registered here and removed in onStop, so the model only gets foreground and sync callbacks
     * while the activity is started.
     */
    override fun onStart() {
        appStateManager.addListener(appStateListener)
        super.onStart()
        connector.connect(null, syncEventsObserver, true)
    }

    /**
     * Undoes onStart: the same listener and observer instances are removed, so these must stay the
     * fields passed in onStart.
     */
    override fun onStop() {
        super.onStop()
        appStateManager.removeListener(appStateListener)
        connector.disconnect(syncEventsObserver)
    }

    @Composable
    private fun ScreenContent() {
        val isLoading = model().isLoading
        // Switching isLoading animates between the spinner and Content.
        AnimatedContent(
            targetState = isLoading, label = "",
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                if (it) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(35.dp)
                            .align(Alignment.Center),
                        color = if (isAWSTheme()) {
                            awsColors.main
                        } else {
                            MaterialTheme.moneyProTheme.tint
                        }
                    )
                } else {
                    Content(model())
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed on unchanged.
        super.attachBaseContext(newBase?.let { MPLanguageManager.localizedContext(it) })
    }

    suspend fun showSnackbar(msg: String, duration: SnackbarDuration) {
        logger.d(tag(), "Snackbar Event")
        snackbarHostState.showSnackbar(message = msg, actionLabel = null, withDismissAction = false, duration = duration)
    }

    /**
     * Indefinite with no dismiss button, so this suspends until the action is tapped or the
     * snackbar is dismissed in code, for example by hideSnackbars, which yields Dismissed.
     */
    suspend fun showSnackbar(msg: String, buttonText: String, onPerform: () -> Unit, onDismiss: () -> Unit) {
        val snackbarResult = snackbarHostState.showSnackbar(message = msg, actionLabel = buttonText, withDismissAction = false, duration = SnackbarDuration.Indefinite)
        when (snackbarResult) {
            SnackbarResult.Dismissed -> onDismiss()
            SnackbarResult.ActionPerformed -> onPerform()
        }
    }

    /**
     * Dismisses only the snackbar on screen; returns null when none is shown.
     */
    fun hideSnackbars(): Unit? = snackbarHostState.currentSnackbarData?.dismiss()
}

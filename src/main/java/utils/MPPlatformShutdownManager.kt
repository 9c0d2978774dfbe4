/*
 * Reacts to a sync-shutdown signal on the platform-support event channel. The init block starts a
 * collector on an IO-dispatched scope, and each SyncShutDownEvent runs
 * handlePlatformNotSupportedForSync. That handler clears isVersionSupported, turns sync off
 * through the interactor, and asks for a dialog. The dialog request is sent only if a private
 * shared-preferences flag is unset, and the flag is then set so later shutdowns skip the dialog.
 * Nothing here sets isVersionSupported back to true.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sync.logic.ISyncInteractor

@Singleton
class MPPlatformShutdownManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventProvider: IEventProvider,
    private val eventEmitter: IEventEmitter,
    private val syncInteractor: ISyncInteractor
) {

    private val preferences: SharedPreferences? =
        applicationContext.getSharedPreferences(SharedPreferencesKey, Context.MODE_PRIVATE)

    var isVersionSupported: Boolean = true
        private set

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope, and IO keeps
     * preference reads off the main thread.
     */
    private val scope: CoroutineScope =
        CoroutineScope(
            Dispatchers.IO
                    +
                    SupervisorJob()
        )


    init {
        scope.launch {
            // Events of any other type on this channel match no branch of the when and are
            // ignored.
            eventProvider
                .subscribe(MPEventBus.Channel.PlatformSupportChannel)
                .collectLatest { data ->
                    when (data) {
                        is Event.SyncShutDownEvent -> {
                            handlePlatformNotSupportedForSync()
                        }
                    }
                }
        }
    }

    sealed class Event {
        data object VersionNotSupportedShowEvent : MPEventBus.Event(MPEventBus.Channel.PlatformSupportChannel)
        data object SyncShutDownEvent : MPEventBus.Event(MPEventBus.Channel.PlatformSupportChannel)
        data object SyncDialogShowEvent : MPEventBus.Event(MPEventBus.Channel.PlatformSupportChannel)
    }

    /**
     * Returns false when the key was never written, so the first shutdown shows the dialog.
     */
    private val isDialogShownAfterSyncDisable: Boolean
        get() = preferences!!.getBoolean(SharedPreferencesDialogKey, false)

    /**
     * apply() persists in the background, but a later getBoolean already reads true.
     */
    private fun setDialogShownAfterSyncDisable() {
        val editor: SharedPreferences.Editor = preferences!!.edit()
        editor.putBoolean(SharedPreferencesDialogKey, true)
        editor.apply()
    }

    private companion object {
        private const val SharedPreferencesKey = "ShutdownPrefs"
        private const val SharedPreferencesDialogKey = "SyncDialog"
    }

    internal fun handlePlatformNotSupportedForSync() {
        logger.d("MPPlatformShutdownManager", "handlePlatformNotSupportedForSync")
        isVersionSupported = false
        syncInteractor.setSyncEnabled(false)
        // The dialog is shown only once after sync has been disabled
        if (!isDialogShownAfterSyncDisable) {
            eventEmitter.pushEvent(Event.SyncDialogShowEvent)
            setDialogShownAfterSyncDisable()
        }
    }

}

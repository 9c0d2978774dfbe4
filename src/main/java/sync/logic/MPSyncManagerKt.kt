/*
 * Publishes sync progress events to observers through a shared flow, and defines exception types
 * whose messages embed user, profile and backup identifiers. Subclasses report progress by calling
 * notifyEvent or tryNotifyEvent, and collectors read eventsFlow. Both methods feed the same flow,
 * so their events reach one stream.
 */
package sync.logic

import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager
import com.jaltenia.moneyproandroid.datamanager.n.MPManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

open class MPSyncManagerKt(logger: ILogger, executionManager: MPExecutionManager) : MPManager<MPManager.DefaultEmptyEvents>(logger, executionManager), ISyncEventsProvider {

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * With no replay and one buffer slot that drops the oldest entry, emitting never suspends.
     * Subscribers that join late miss earlier events, and a slow collector sees only the newest
     * pending event.
     */
    private val _eventsFlow = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Exposed as a read-only SharedFlow so that only this class and its subclasses can emit.
     */
    override val eventsFlow: SharedFlow<Event> = _eventsFlow

    override fun getClassOfT(): Class<MPManager.DefaultEmptyEvents> {
        return MPManager.DefaultEmptyEvents::class.java
    }

    /**
     * Returns at once; the emit runs later in a coroutine on the main dispatcher.
     */
    protected fun notifyEvent(event: Event) {
        scope.launch { _eventsFlow.emit(event) }
    }

    /**
     * Emits synchronously on the caller's thread; because overflow drops the oldest entry, this
     * does not wait for collectors.
     */
    protected fun tryNotifyEvent(event: Event) {
        _eventsFlow.tryEmit(event)
    }

    class SyncIterationException(userId: String?, cognitoUserId: String?, message: String? = null, cause: Throwable? = null) : Exception("User[$userId, $cognitoUserId] ${message?.let { " | $it" } ?: "Unknown Error"}", cause)
    class SendBackupsException(userId: String?, cognitoUserId: String?, profileId: String?, backupId: String?, message: String? = null, cause: Throwable? = null) :
        Exception("User[$userId, $cognitoUserId] | Profile[$profileId] | Backup[$backupId]${message?.let { " | $it" } ?: "Unknown Error"}", cause)

    /**
     * The profile list is joined as is, so ["p1", null] becomes "Profiles: p1, null".
     */
    class EncryptionKeysGetException(userId: String?, cognitoUserId: String?, profileIds: List<String?>, message: String? = null, cause: Throwable? = null) :
        Exception("User[$userId, $cognitoUserId] | Profiles: ${profileIds.joinToString(", ")} | ${message ?: "Unknown Error"}", cause)

    /**
     * Each progress event carries the profile id and name; the percent events also carry a Float.
     */
    sealed class Event {
        data class DownloadProfile(val id: String, val name: String, val percent: Float) : Event()
        data class DownloadFiles(val id: String, val name: String, val percent: Float) : Event()
        data class ApplyChanges(val id: String, val name: String) : Event()
        data class WaitingForDownload(val id: String, val name: String) : Event()

        data class UploadProfile(val id: String, val name: String, val percent: Float) : Event()
        data class UploadFiles(val id: String, val name: String, val percent: Float) : Event()
        data class WaitingForUpload(val id: String, val name: String) : Event()
        data object SyncCompleted : Event()
    }
}

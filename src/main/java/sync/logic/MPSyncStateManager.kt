/*
 * Turns a stream of sync events into observable state: an overall sync phase, per-profile
 * progress, and the time of the last completed sync. A coroutine started at construction collects
 * events from ISyncEventsProvider and maps each one to writes on three MutableStateFlows, which
 * are exposed read-only through ISyncStateProvider. Profile events replace a single entry in the
 * progress map. SyncCompleted stores the current time in shared preferences, reloads the date from
 * there, and resets the phase and the map. Because the date is read from preferences at creation,
 * it survives restarts.
 */
package sync.logic

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sync.logic.MPSyncManagerKt.Event

@Singleton
class MPSyncStateManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val syncEventsProvider: ISyncEventsProvider
) : ISyncStateProvider {
    private val _stateFlow = MutableStateFlow<SyncState>(SyncState.NoSync)
    override val stateFlow: StateFlow<SyncState> = _stateFlow

    private val _profilesInfoFlow = MutableStateFlow(emptyMap<Profile, ProfileState>())
    override val profilesInfoFlow: StateFlow<Map<Profile, ProfileState>> = _profilesInfoFlow

    /**
     * Read synchronously at construction, so it is null until a sync has completed at least once.
     */
    private val _latestUpdateFlow = MutableStateFlow<Date?>(getLastUpdateDate())
    override val latestUpdateFlow: StateFlow<Date?> = _latestUpdateFlow

    override val state: SyncState
        get() = _stateFlow.value

    override val profilesInfo: Map<Profile, ProfileState>
        get() = _profilesInfoFlow.value

    init {
        // The scope is not kept in a field, so the collection runs for the life of the process.
        // Running on Main keeps every flow write on one thread, so the read-copy-write in
        // updateFlow does not interleave.
        CoroutineScope(Dispatchers.Main).launch {
            // collectLatest cancels a handler that is still running when a new event arrives. None
            // of these branches suspend, so each one finishes first.
            syncEventsProvider.eventsFlow.collectLatest { event ->
                when (event) {
                    is Event.WaitingForDownload -> {
                        // Only the waiting and apply events change the phase. Progress events
                        // change only the profile's entry.
                        _stateFlow.value = SyncState.PullChanges
                        updateFlow(
                            Profile(event.id, event.name),
                            ProfileState.WaitingForDownload
                        )
                    }
                    is Event.DownloadFiles -> {
                        updateFlow(
                            Profile(event.id, event.name),
                            ProfileState.DownloadFiles(event.percent)
                        )
                    }
                    is Event.DownloadProfile -> {
                        updateFlow(
                            Profile(event.id, event.name),
                            ProfileState.Download(event.percent)
                        )
                    }
                    is Event.ApplyChanges -> {
                        _stateFlow.value = SyncState.ApplyChanges
                        updateFlow(
                            Profile(event.id, event.name),
                            ProfileState.ApplyChanges
                        )
                    }
                    is Event.WaitingForUpload -> {
                        _stateFlow.value = SyncState.PushChanges
                        updateFlow(
                            Profile(event.id, event.name),
                            ProfileState.WaitingForUpload
                        )
                    }
                    is Event.UploadProfile -> {
                        updateFlow(
                            Profile(event.id, event.name),
                            ProfileState.Upload(event.percent)
                        )
                    }
                    is Event.UploadFiles -> {
                        updateFlow(
                            Profile(event.id, event.name),
                            ProfileState.UploadFiles(event.percent)
                        )
                    }
                    Event.SyncCompleted -> {
                        // edit defaults to apply(), which writes to disk in the background but
                        // updates the in-memory copy at once.
                        getPreferences().edit {
                            putLong(
                                LAST_PROCESS_DATE,
                                System.currentTimeMillis()
                            )
                        }
                        // Reread from preferences rather than built from the same millis. This
                        // relies on apply() having already updated the in-memory values.
                        _latestUpdateFlow.update { getLastUpdateDate() }
                        _stateFlow.value = SyncState.NoSync
                        // Drops every profile entry, so the next sync starts from an empty map.
                        _profilesInfoFlow.value = emptyMap()
                    }
                }
            }
        }
    }

    private fun updateFlow(profile: Profile, state: ProfileState) {
        // Builds a new map instead of changing the old one, so collectors receive a new value. For
        // example, {A: Download(0.5)} with (A, Upload(0.1)) becomes {A: Upload(0.1)}, while a
        // different profile adds a second entry.
        _profilesInfoFlow.value = profilesInfo.toMutableMap().apply {
            this[profile] = state
        }
    }


    private fun getLastUpdateDate(): Date? {
        val lastMillis = getPreferences().getLong(LAST_PROCESS_DATE, 0)
        // 0 is the default for a missing key and means never synced. A stored time of exactly 0
        // would also read as null.
        if (lastMillis != 0L) {
            return Date(lastMillis)
        }

        return null
    }

    private fun getPreferences(): SharedPreferences {
        return applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE)
    }

    companion object {
        /**
         * Preferences key holding the completion time in epoch milliseconds.
         */
        private const val LAST_PROCESS_DATE = "SyncStateProcessedDate"
    }

    /**
     * Equality uses both fields, so the same id with a different name creates a separate map
     * entry.
     */
    data class Profile(val id: String, val name: String)

    /**
     * Percent values are copied from the event unchanged, with no range check.
     */
    sealed class ProfileState {
        data object ApplyChanges : ProfileState()

        data class Download(val percent: Float) : ProfileState()

        data class DownloadFiles(val percent: Float) : ProfileState()

        data class Upload(val percent: Float) : ProfileState()

        data class UploadFiles(val percent: Float) : ProfileState()

        data object WaitingForDownload : ProfileState()

        data object WaitingForUpload : ProfileState()
    }

    sealed class SyncState {
        data object ApplyChanges : SyncState()

        data object NoSync : SyncState()

        data object PullChanges : SyncState()

        data object PushChanges : SyncState()
    }
}

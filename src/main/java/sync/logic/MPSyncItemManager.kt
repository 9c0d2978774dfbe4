/*
 * Writes sync items into a caller-supplied SQLite database, then signals collectors through a
 * conflated channel exposed as eventFlow; single-item writes go through the list path.
 */
package sync.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class MPSyncItemManager @Inject constructor(
	private val logger: ILogger,
) : ISyncItemsWriter, ISyncItemEventProvider {

    // Event channel: emits Unit after items are committed to DB
    private val _eventChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * Because the channel is conflated, several writes before a collector runs leave one pending
     * signal, so consumers should re-read state rather than count events.
     */
    override val eventFlow: Flow<Unit> = _eventChannel.receiveAsFlow()

    // ISyncItemsWriter

    override fun write(syncItem: MPSyncItem, db: SQLiteDatabase) {
        write(listOf(syncItem), db)
    }

    override fun write(syncItems: List<MPSyncItem>, db: SQLiteDatabase) {
        // Empty input returns early, so no event is emitted.
        if (syncItems.isEmpty()) return

        log("{WriteSyncItems} size: ${syncItems.size}")
        syncItems.forEach { syncItem ->
            log("{WriteSyncItems} Item: $syncItem")
            syncItem.updateOrCommit(db)
        }

        // Emit event after items are committed
        _eventChannel.trySend(Unit)
    }

    // Private functions

	private fun log(msg: String) = logger.d("SyncItemManager", msg)
}

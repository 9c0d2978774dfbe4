/*
 * Writes one sync item or a list of them into a caller-supplied SQLite database.
 */
package sync.logic

import android.database.sqlite.SQLiteDatabase

interface ISyncItemsWriter {
	fun write(syncItems: List<MPSyncItem>, db: SQLiteDatabase)
	fun write(syncItem: MPSyncItem, db: SQLiteDatabase)
}

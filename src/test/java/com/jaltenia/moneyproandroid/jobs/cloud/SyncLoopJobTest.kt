/*
 * Drives the sync loop end to end on this device while OtherDevice, a second device of the same
 * user, reads and writes the server directly. An expense saved through the transaction screen is
 * first waited for at the server. A copy of that pulled item, given new keys and a new sum, is
 * then pushed as the other device's expense and waited for in this device's transactions table.
 * Sync is turned off through the settings model and its confirmation event, and a further expense
 * must stay off the server over two pull rounds. Turning sync back on must send it, and every step
 * waits on observable state rather than on the loop's timing.
 */
package com.jaltenia.moneyproandroid.jobs.cloud

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.AlertDialogService
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import sync.logic.MPSyncLogic

/** A transaction made on one device reaches the other through the sync loop, both ways; sync off keeps local changes home. */
@RunWith(AppTestRunner::class)
class SyncLoopJobTest {
    /**
     * Saves an expense through the transaction screen and returns the stored row's primary key.
     * The new transaction must carry exactly one split, or single() throws. The lookup matches on
     * balance, sum and isDeleted = 0, so the test keeps each amount distinct (12.5, 3.0). The sum
     * is bound as amount.toString(), so 12.5 is bound as "12.5".
     */
    private fun expense(balance: String, amount: Double): String {
        val screen = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, balance, Data.category(MPCategory.FlowTypeOut))
        screen.model().onSplitAmountChanged(screen.model().transaction.value!!.splits.single().id, amount)
        Data.save(screen)
        val stored = "SELECT primaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND sum = ? AND isDeleted = 0"
        // The save finishes after Data.save returns, so the row is polled for, then read once more
        // for its key.
        Data.waitUntil(what = "expense stored") { Data.value(stored, balance, amount.toString()) != null }
        return Data.value(stored, balance, amount.toString())!!
    }

    @Test
    fun transactionsTravelBetweenTwoDevicesAndSyncOffHoldsThemBack() {
        val server = Data.startServer()
        try {
            // syncedUser returns the user's id, which OtherDevice needs to act as a second device
            // of the same user.
            val cognitoId = syncedUser("lea.syncloop@example.com")
            val sync = singleton<MPSyncLogic>()
            val phone2 = OtherDevice(cognitoId)

            // this device: a balance and an expense on the transaction screen; the loop pushes them
            val balance = Data.createBalance("Synced wallet", 100.0)
            val mine = expense(balance, 12.5)
            // Called once here after the save, and again inside the later waits, so the loop gets
            // up to 40 s to push.
            sync.setFireTick(0)
            // The object map from the other device is keyed by transaction primary key, so the key
            // returned by expense() finds it.
            waitUntil("expense at the server", 40_000) { phone2.objects("transactions").containsKey(mine) }
            // A delta of 0.0 means the sum must reach the server exactly as typed.
            assertEquals(12.5, phone2.objects("transactions")[mine]!!.getDouble("sum"), 0.0)

            // the other device adds an expense to the same balance; this device's pull stores it
            val pulled = phone2.pullItems().first { it.getString("ObjectUID") == "$DEFAULT_PROFILE.transactions.$mine" }
            // These are fixed keys for the other device's transaction and for its split, both
            // apart from any key this device creates.
            val theirs = "a1b2c3d4-0000-4000-8000-000000000018"
            // Built from this device's own pulled object, so every other field keeps a shape the
            // app already produced; only the key, sum and description change.
            val obj = JSONObject(pulled.getString("Object")).put("primaryKey", theirs).put("sum", 7.25).put("description", "From phone 2")
            val split = obj.getJSONArray("splitTransactionList").getJSONObject(0) // its one category line, a new one of its own
            // The split must name the new transaction and carry its sum (7.25); otherwise it would
            // keep the keys of this device's split and expense.
            split.put("primaryKey", "a1b2c3d4-0000-4000-8000-000000000019").put("transactionsPrimaryKey", theirs).put("sum", 7.25)
            // The ObjectUID follows the same profile.table.key pattern the pulled item was found
            // by, and LocalModificationDate is set to now.
            val item = JSONObject(pulled.toString()).put("ObjectUID", "$DEFAULT_PROFILE.transactions.$theirs").put("ObjectId", theirs)
                .put("Object", obj.toString()).put("LocalModificationDate", System.currentTimeMillis())
            // Status 0 is the success value these tests expect from every push and share.
            assertEquals(0, phone2.push(""""profileId":"$DEFAULT_PROFILE","items":[$item]""").getInt("Status"))
            sync.setFireTick(0)
            waitUntil("their expense stored here", 40_000) {
                Data.rows("SELECT sum, description FROM transactions WHERE primaryKey = ?", theirs).isNotEmpty()
            }
            // Columns come back as strings, so the sum is compared as "7.25".
            assertEquals(listOf("7.25", "From phone 2"), Data.rows("SELECT sum, description FROM transactions WHERE primaryKey = ?", theirs).single())

            // sync off on the sync settings screen (and its confirmation): a new expense stays on this device
            val dialogs = java.util.concurrent.CopyOnWriteArrayList<DialogEvent>()
            // With the Unconfined dispatcher the collector subscribes at once on this thread,
            // before the switch is flipped. The copy-on-write list lets the waits read it while
            // events are appended.
            CoroutineScope(Dispatchers.Unconfined).launch { singleton<AlertDialogService>().dialogEvents.collect { dialogs += it } }
            val settings = Robolectric.buildActivity(SyncSettingsActivity::class.java).setup().get().model()
            Data.shown()
            // The switch change raises SyncTurnOffDialog; sync is expected off only after the test
            // calls its onConfirm.
            settings.syncSwitcherCheckChanged(false)
            waitUntil("turn-off question") { dialogs.any { it is DialogEvent.SyncTurnOffDialog } }
            (dialogs.first { it is DialogEvent.SyncTurnOffDialog } as DialogEvent.SyncTurnOffDialog).onConfirm()
            waitUntil("sync off") { !sync.isSyncEnabled }
            val offline = expense(balance, 3.0)
            // Pulls are counted after the offline save, so two more pulls mean at least one full
            // loop ran with the expense stored, and its absence at the server is not a timing gap.
            val pulls = serverState().getInt("Pulls")
            sync.setFireTick(0)
            waitUntil("two more iterations", 40_000) { sync.setFireTick(0); serverState().getInt("Pulls") >= pulls + 2 }
            assertFalse(phone2.objects("transactions").containsKey(offline))

            // sync on again: the held expense goes out
            settings.syncSwitcherCheckChanged(true)
            // No dialog is answered when turning sync on; the wait only checks the flag.
            waitUntil("sync on") { sync.isSyncEnabled }
            sync.setFireTick(0)
            // The expense saved while sync was off is sent now, so it was held rather than
            // dropped.
            waitUntil("held expense at the server", 40_000) { phone2.objects("transactions").containsKey(offline) }
        } finally {
            server.stop()
        }
    }
}

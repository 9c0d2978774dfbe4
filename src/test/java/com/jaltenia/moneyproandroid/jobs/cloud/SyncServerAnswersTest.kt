/*
 * Runs the sync loop against the local server while the test changes the server's answers through
 * its /test endpoints. First the purchase, found by the ProductId and PurchaseId in the other
 * device's pull, is marked expired. The test then waits until billing and the own profile both
 * report no subscription, and an expense saved afterwards must be absent from the other device's
 * pull after two more pull rounds. Next a minimum client version of 99.0 is set. The deprecated
 * flags must rise, the server's refused-pull count must stay put over three nudges, and accepting
 * an invitation must show the version-out dialog.
 */
package com.jaltenia.moneyproandroid.jobs.cloud

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import sync.logic.MPBackendManager
import sync.logic.MPSyncLogic
import sync.logic.db.MPSyncProfilesDatabase

/** How the sync loop reacts when the server says the subscription ended, then that this app version is out. */
@RunWith(AppTestRunner::class)
class SyncServerAnswersTest {
    @Test
    fun endedSubscriptionHoldsChangesAndVersionOutStopsTheLoop() {
        val server = Data.startServer()
        try {
            val cognitoId = syncedUser("max.answers@example.com")
            val sync = singleton<MPSyncLogic>()
            val billing = singleton<MPBillingManager>()
            val phone2 = OtherDevice(cognitoId)
            // The subscription must be seen here first, or the later check that it ended would
            // pass at once.
            waitUntil("subscription from the pull") { billing.isSubscriptionPurchased() }

            // the store ends the subscription: the server's next pull says so and marks the profile not synced
            val held = JSONObject(http("POST", "/sync/pull", """{"device":${phone2.device}}""", phone2.token))
                .getJSONObject("Response").getJSONArray("Purchases").getJSONObject(0)
            // Expired marks the same purchase, named by its ProductId and PurchaseId, as ended.
            http("POST", "/test/purchases", """{"ProductId":"${held.getString("ProductId")}","PurchaseId":"${held.getString("PurchaseId")}","Expired":1}""")
            sync.setFireTick(0)
            val profiles = singleton<MPSyncProfilesDatabase>()
            // setFireTick(0) sits inside the condition, so it runs again on every poll and not
            // just once before the wait.
            waitUntil("subscription ended here", 40_000) { sync.setFireTick(0); !billing.isSubscriptionPurchased() }
            // single(): the user owns exactly one profile at this point; none or several would
            // throw.
            waitUntil("profile not synced", 40_000) { sync.setFireTick(0); profiles.ownProfiles.single().hasActiveSubscription().not() }
            // a new expense is not sent while the profile is not synced
            val balance = Data.createBalance("Unsynced wallet", 50.0)
            val screen = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, balance, Data.category(MPCategory.FlowTypeOut))
            screen.model().onSplitAmountChanged(screen.model().transaction.value!!.splits.single().id, 4.0)
            Data.save(screen)
            val pulls = serverState().getInt("Pulls")
            waitUntil("two more iterations", 40_000) { sync.setFireTick(0); serverState().getInt("Pulls") >= pulls + 2 }
            // The item is picked out by DataType "transactions" and a sum of 4.0, the amount set
            // on the screen above.
            assertFalse(phone2.pullItems().any { it.getString("DataType") == "transactions" && JSONObject(it.getString("Object")).getDouble("sum") == 4.0 })

            // the server stops serving this app version: the loop stops calling it and the screens say the version is out
            http("POST", "/test/client", """{"MinVersion":"99.0"}""")
            sync.setFireTick(0)
            waitUntil("version out seen", 40_000) { singleton<MPBackendManager>().isDeprecatedApi }
            waitUntil("version-out badge") { singleton<MPAlertBadgeManager>().deprecatedApi }
            // optInt gives 0 while nothing has been refused. An unchanged count after three nudges
            // 2.5 s apart means no further pull reached the server to be refused.
            val refused = serverState().getJSONObject("Refused").optInt("/sync/pull")
            repeat(3) { sync.setFireTick(0); Data.settle(2500) }
            assertEquals(refused, serverState().getJSONObject("Refused").optInt("/sync/pull"))
            val dialogs = java.util.concurrent.CopyOnWriteArrayList<DialogEvent>()
            CoroutineScope(Dispatchers.Unconfined).launch { singleton<AlertDialogService>().dialogEvents.collect { dialogs += it } }
            val settings = Robolectric.buildActivity(SyncSettingsActivity::class.java).setup().get().model()
            Data.shown()
            // With the version out, accepting an invitation must be met by the version-out dialog.
            settings.onAcceptInvitationClick()
            waitUntil("version-out dialog") { dialogs.any { it is DialogEvent.AppVersionIsOutDialog } }
            assertTrue(sync.isSyncEnabled) // the user's choice is kept for a later version
        } finally {
            server.stop()
        }
    }
}

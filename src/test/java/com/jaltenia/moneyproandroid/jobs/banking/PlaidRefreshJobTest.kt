/*
 * Exercises the Plaid flow against a local test server. Each server test seeds it with the bank
 * fixture by POST to /test/ob, signs up a user, reaches the banking logic through a
 * ProviderSearchActivity's model, and stops the server in finally. The first test exchanges a
 * public token for an item, makes its account an online balance and waits for three synced
 * transactions. The second checks that a single-account fetch leaves the later all-accounts list
 * whole. The third feeds pushes to the Firebase service and checks which reach the webhook
 * channel.
 */
package com.jaltenia.moneyproandroid.jobs.banking

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.jobs.banking.Bank.app
import com.jaltenia.moneyproandroid.jobs.banking.Bank.backend
import com.jaltenia.moneyproandroid.jobs.banking.Bank.call
import com.jaltenia.moneyproandroid.jobs.banking.Bank.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.google.firebase.messaging.RemoteMessage
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.push.MPFirebaseService
import com.jaltenia.moneyproandroid.logic.logs.MPLog
import onlineBanking.logic.plaid.PlaidAccountManager
import onlineBanking.logic.plaid.PlaidWebhookManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** With Plaid: the Link result makes an item; the picked account's transactions come by Transactions/Sync pages. */
@RunWith(AppTestRunner::class)
class PlaidRefreshJobTest {
    @Test
    fun plaidItemAccountsAndTransactionsSyncedPageByPage() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            Bank.signUp("ann.plaid@example.com")
            // The activity is built only to obtain its model's banking logic, whose managers the
            // calls below use.
            val logic = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(app, ProviderSearchActivity::class.java)).setup().get().model().bankingLogic
            // what Plaid Link hands back for the chosen institution: a public token, exchanged for an item
            val itemId = call("item") { logic.connectionManager.createPlaidItem("public-sandbox-1", "ins_9") }.getOrThrow()
            // The backend's Items array is read back as strings, so the new item must be the only
            // one recorded.
            assertEquals(listOf(itemId), backend("GET", "/test/ob").getJSONArray("Items").let { a -> (0 until a.length()).map { a.getString(it) } })
            val accounts = call("accounts") { logic.accountManager.fetchAccounts(providerUID = "Plaid|ins_9") }.getOrThrow()
            assertEquals(listOf("p-acc"), accounts.map { it.id })
            // This starts the import in the background, so the test polls rather than asserting at
            // once.
            logic.createOnlineBalances(accounts)
            waitUntil("synced") {
                Bank.rows("SELECT obTransactionId FROM transactions WHERE obTransactionId LIKE 'p-%' AND isDeleted = 0").size == 3
            }
            // Two or more Sync calls show that the three transactions came over more than one
            // cursor page.
            assertTrue(Bank.calls().count { it.endsWith("Transactions/Sync") } >= 2) // pages of two, by cursor
        } finally {
            server.stop()
        }
    }

    /** One account fetched (for its balance) leaves the item's account list whole for the next fetch of all its accounts. */
    @Test
    fun oneAccountFetchKeepsTheItemsAccountListWhole() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            // This adds p-sav under the same ins_9 code, so the institution now has two accounts:
            // p-acc and p-sav.
            backend("POST", "/test/ob", """{"Providers":[{"code":"ins_9","name":"Plain Savings Bank","source":"Plaid","accounts":[{"id":"p-sav","name":"Plaid Savings","balance":5.0,"currency_code":"USD"}]}]}""")
            Bank.signUp("ann.plaid.cache@example.com")
            val logic = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(app, ProviderSearchActivity::class.java)).setup().get().model().bankingLogic
            call("item") { logic.connectionManager.createPlaidItem("public-sandbox-2", "ins_9") }.getOrThrow()
            // Built directly, sharing the logic's backend and connection managers, so fetches can
            // be made by institution code.
            val plaid = PlaidAccountManager(MPLog(app), logic.onlineBackendManager, logic.connectionManager)
            assertEquals("p-sav", call("one account") { plaid.fetchAccount("ins_9", "p-sav") }.getOrThrow().id)
            // After fetching p-sav alone, both ids are still expected here, in this order.
            assertEquals(listOf("p-acc", "p-sav"), call("all accounts") { plaid.fetchAccounts("ins_9") }.getOrThrow().map { it.id })
        } finally {
            server.stop()
        }
    }

    /** A bank webhook arrives as a push; the revocation of an item's consent is announced for that item, other codes are dropped. */
    @Test
    fun bankWebhookPushAnnouncesTheRevokedItem() {
        val service = Robolectric.buildService(MPFirebaseService::class.java).create().get()
        val seen = ArrayList<MPEventBus.Event>()
        (service.eventEmitter as IEventProviderJava).subscribe(MPEventBus.Channel.WebhookChannel) { seen += it }
        // Builds a RemoteMessage from the data pairs and hands it to the service as if it had
        // arrived by push.
        fun push(vararg data: Pair<String, String>) = service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").apply { data.forEach { addData(it.first, it.second) } }.build())

        push("webhook_type" to "TRANSACTIONS", "webhook_code" to "SYNC_UPDATES_AVAILABLE", "item_id" to "item-1")
        push("webhook_type" to "ITEM", "webhook_code" to "USER_PERMISSION_REVOKED") // no item named
        push("webhook_type" to "ITEM", "webhook_code" to "USER_PERMISSION_REVOKED", "item_id" to "item-2")
        // The first event ends the wait; the delay then lets any later events land before the
        // exact list is compared.
        waitUntil("webhook event") { seen.isNotEmpty() }
        call("settle") { kotlinx.coroutines.delay(500) }
        assertEquals(listOf(PlaidWebhookManager.Event.ConnectionChanged("item-2")), seen.toList())
    }
}

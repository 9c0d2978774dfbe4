package com.jaltenia.moneyproandroid.jobs.banking

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.jobs.banking.Bank.app
import com.jaltenia.moneyproandroid.jobs.banking.Bank.backend
import com.jaltenia.moneyproandroid.jobs.banking.Bank.call
import com.jaltenia.moneyproandroid.jobs.banking.Bank.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** J23 with Plaid: the Link result makes an item; the picked account's transactions come by Transactions/Sync pages. */
@RunWith(AppTestRunner::class)
class PlaidRefreshJobTest {
    @Test
    fun plaidItemAccountsAndTransactionsSyncedPageByPage() {
        val server = AppBackendServer(8787).start()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            Bank.signUp("ann.plaid@example.com")
            val logic = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(app, ProviderSearchActivity::class.java)).setup().get().model().bankingLogic
            // what Plaid Link hands back for the chosen institution: a public token, exchanged for an item
            val itemId = call("item") { logic.connectionManager.createPlaidItem("public-sandbox-1", "ins_9") }.getOrThrow()
            assertEquals(listOf(itemId), backend("GET", "/test/ob").getJSONArray("Items").let { a -> (0 until a.length()).map { a.getString(it) } })
            val accounts = call("accounts") { logic.accountManager.fetchAccounts(providerUID = "Plaid|ins_9") }.getOrThrow()
            assertEquals(listOf("p-acc"), accounts.map { it.id })
            logic.createOnlineBalances(accounts)
            waitUntil("synced") {
                Bank.rows("SELECT obTransactionId FROM transactions WHERE obTransactionId LIKE 'p-%' AND isDeleted = 0").size == 3
            }
            assertTrue(Bank.calls().count { it.endsWith("Transactions/Sync") } >= 2) // pages of two, by cursor
        } finally {
            server.stop()
        }
    }
}

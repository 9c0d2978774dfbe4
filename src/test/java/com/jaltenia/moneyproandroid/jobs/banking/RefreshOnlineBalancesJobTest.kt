package com.jaltenia.moneyproandroid.jobs.banking

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.banking.Bank.app
import com.jaltenia.moneyproandroid.jobs.banking.Bank.backend
import com.jaltenia.moneyproandroid.jobs.banking.Bank.call
import com.jaltenia.moneyproandroid.jobs.banking.Bank.connect
import com.jaltenia.moneyproandroid.jobs.banking.Bank.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.objects.MPOBProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Refresh imports the bank's new transactions (paged), categorised; the connection is removed and made again. */
@RunWith(AppTestRunner::class)
class RefreshOnlineBalancesJobTest {
    private val uid = "Saltedge|fake_bank_xf"

    private fun imported(): List<String?> = Bank.rows("SELECT obTransactionId FROM transactions WHERE obTransactionId <> '' AND isDeleted = 0 ORDER BY obTransactionId")

    private fun categoryOf(obId: String) = Bank.rows(
        "SELECT s.categoryPrimaryKey FROM splitTransaction s JOIN transactions t ON s.transactionsPrimaryKey = t.primaryKey WHERE t.obTransactionId = ?", obId)

    @Test
    fun refreshImportsPagedCategorisedTransactionsThenRemoveAndReconnect() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            Bank.signUp("ann.refresh@example.com")
            val search = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(app, ProviderSearchActivity::class.java)).setup().get()
            val logic = search.model().bankingLogic
            val provider = call("provider") { logic.providerManager.fetchProvider(uid) }.getOrThrow()
            val firstConnection = connect(logic, provider)

            // the picked account becomes an online balance; its three transactions come in pages of two
            val accounts = call("accounts") { logic.accountManager.fetchAccounts(providerUID = uid) }.getOrThrow()
            logic.createOnlineBalances(accounts.filter { it.id == "acc-1" })
            waitUntil("first import") { imported().size == 3 }
            assertTrue(Bank.calls().count { it.endsWith("Transactions/List") } >= 3)
            // categorised from the bank's category through the bundled mapping (coffee shops -> its category)
            assertEquals(listOf("915DBB80-8BE6-569E-82F7-835F3554A513"), categoryOf("tx-1"))

            val planned = Widgets.plannedWithoutAlarm()
            // the bank has two new transactions and one it marks as a duplicate: a refresh imports the two
            backend("POST", "/test/ob", """{"Transactions":{"acc-1":[
                {"id":"tx-4","made_on":"2026-12-10","amount":-30.0,"description":"Bookstore"},
                {"id":"tx-4d","made_on":"2026-12-10","amount":-30.0,"description":"Bookstore","duplicated":true},
                {"id":"tx-5","made_on":"2026-12-11","amount":-7.0,"description":"City Parking","category":"parking"}]}}""")
            logic.refreshManager.refresh(uid)
            waitUntil("refresh import") { imported().size == 5 }
            assertEquals(listOf("tx-1", "tx-2", "tx-3", "tx-4", "tx-5"), imported())
            assertEquals(listOf("8B8A3F8A-D11F-574E-BCD6-29211ED2CF0C"), categoryOf("tx-5")) // parking
            // the refresh's transaction Update event plans the notifications again
            waitUntil("planned transaction's alarm planned again") { planned in Widgets.notified() }

            // the connection is removed at the bank's side, then made again; a refresh goes on from there
            call("remove") { logic.connectionManager.removeConnection(firstConnection, MPOBProvider.Source.Saltedge) }.getOrThrow()
            assertEquals(0, backend("GET", "/test/ob").getJSONArray("Connections").length())
            val second = connect(logic, provider)
            assertTrue(second != firstConnection)
            backend("POST", "/test/ob", """{"Transactions":{"acc-1":[{"id":"tx-6","made_on":"2026-12-12","amount":-3.0,"description":"Bakery"}]}}""")
            logic.refreshManager.refresh(uid)
            waitUntil("import after reconnect") { imported().size == 6 }
        } finally {
            server.stop()
        }
    }

    /** [email] signs up, connects the bank and makes its checking account an online balance (its import starts); the banking logic. */
    private fun checkingConnected(email: String): MPOnlineBankingLogic {
        Bank.signUp(email)
        val logic = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(app, ProviderSearchActivity::class.java)).setup().get().model().bankingLogic
        connect(logic, call("provider") { logic.providerManager.fetchProvider(uid) }.getOrThrow())
        val accounts = call("accounts") { logic.accountManager.fetchAccounts(providerUID = uid) }.getOrThrow()
        logic.createOnlineBalances(accounts.filter { it.id == "acc-1" })
        return logic
    }

    /** A later page of an import fails: the pages before it are not skipped, the next refresh brings them in. */
    @Test
    fun pagesBeforeAFailedPageComeInOnTheNextRefresh() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            backend("POST", "/test/ob", """{"FailNext":{"ApiRequest":"Transactions/List","After":1}}""") // the second page fails once
            val logic = checkingConnected("ann.pagefail@example.com")
            waitUntil("failed import") { Bank.calls().count { it.endsWith("Transactions/List") } >= 3 }
            logic.refreshManager.refresh(uid)
            waitUntil("refresh import") { imported().size == 3 }
            assertEquals(listOf("tx-1", "tx-2", "tx-3"), imported())
        } finally {
            server.stop()
        }
    }

    /** Three bank transactions alike (one day, amount and text) share an import id; each later one gets its own suffix, so all three come in. */
    @Test
    fun threeAlikeTransactionsOfOneDayAreAllImported() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            backend("POST", "/test/ob", """{"Transactions":{"acc-1":[
                {"id":"tx-c1","made_on":"2026-12-05","amount":-2.5,"description":"Coffee Cart"},
                {"id":"tx-c2","made_on":"2026-12-05","amount":-2.5,"description":"Coffee Cart"},
                {"id":"tx-c3","made_on":"2026-12-05","amount":-2.5,"description":"Coffee Cart"}]}}""")
            checkingConnected("ann.alike@example.com")
            waitUntil("import") { imported().size == 6 }
            assertEquals(listOf("tx-1", "tx-2", "tx-3", "tx-c1", "tx-c2", "tx-c3"), imported())
            assertEquals(3, Bank.rows("SELECT DISTINCT importId FROM transactions WHERE description = 'Coffee Cart' AND isDeleted = 0").size)
        } finally {
            server.stop()
        }
    }

    /** A bank category's future transactions are given a category, then another one: the second choice replaces the first. */
    @Test
    fun secondFutureCategoryChoiceReplacesTheFirst() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            checkingConnected("ann.future@example.com")
            waitUntil("import") { imported().size == 3 }
            val checking = Bank.rows("SELECT primaryKey FROM balance WHERE obAccountIdentifier = 'acc-1' AND isDeleted = 0").single()!!
            val model = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, checking).model()
            fun learnt() = Bank.rows("SELECT categoryPrimaryKey FROM onlineCategoryMatch WHERE categoryName = 'coffee shops' AND isIncome = 0")
            // as the transaction screen does when tx-1's category is changed "for future transactions"
            for (category in listOf(Data.category(MPCategory.FlowTypeOut, skip = 1), Data.category(MPCategory.FlowTypeOut, skip = 2))) {
                model.categorizationManager.get().manualSelectCategoryFurther("tx-1", category, model.onlineCategoryLogic.get())
                waitUntil("future category learnt") { learnt() == listOf(category) }
            }
        } finally {
            server.stop()
        }
    }
}

package com.jaltenia.moneyproandroid.jobs.banking

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.banking.Bank.app
import com.jaltenia.moneyproandroid.jobs.banking.Bank.backend
import com.jaltenia.moneyproandroid.jobs.banking.Bank.call
import com.jaltenia.moneyproandroid.jobs.banking.Bank.connect
import com.jaltenia.moneyproandroid.jobs.banking.Bank.waitUntil
import com.jaltenia.moneyproandroid.jobs.cloud.singleton
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.SuggestedTransactionEventHandler
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingRefreshManager
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * A balance kept by hand is connected to the bank; the bank's copy of a transaction already in it is taken as
 * its duplicate (not imported, the manual one linked to it) and teaches its category to the next import with those
 * words; a bank transaction that matches a planned item is offered for it on the suggestion list, which the user
 * rejects, then accepts.
 */
@RunWith(AppTestRunner::class)
class SuggestedDuplicateJobTest {
    private val uid = "Saltedge|fake_bank_xf"
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo)

    private fun imported() = Bank.rows("SELECT obTransactionId FROM transactions WHERE obTransactionId <> '' AND isDeleted = 0")
    private fun categoryOf(obId: String) = Bank.rows(
        "SELECT s.categoryPrimaryKey FROM splitTransaction s JOIN transactions t ON s.transactionsPrimaryKey = t.primaryKey WHERE t.obTransactionId = ? AND t.isDeleted = 0", obId)

    private fun plannedGymRows() = Bank.rows("SELECT 1 FROM transactions WHERE description = 'Gym' AND importType < 3 AND isDeleted = 0")

    /** An expense entered on the transaction screen on [balance]; [planned] keeps it as a planned item. */
    private fun expense(balance: String, category: String, amount: Double, text: String, date: Date? = null, planned: Boolean = false) {
        val screen = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, balance, category)
        val model = screen.model()
        model.onSplitAmountChanged(model.transaction.value!!.splits.single().id, amount)
        model.onDescriptionChanged(text)
        date?.let { model.onDateChanged(it) }
        if (planned && model.transaction.value!!.registered) model.onPeriodicityClick() // on an online balance it already is
        waitUntil("draft") { model.transaction.value!!.let { it.description == text && it.registered != planned } }
        Data.save(screen)
        waitUntil("$text stored") { Bank.rows("SELECT 1 FROM transactions WHERE description = ? AND importType < 3 AND isDeleted = 0", text).isNotEmpty() }
    }

    /** Registering the planned item on the Today tab opens the transaction screen in suggested mode, which opens the list. */
    private fun openSuggestions(today: TodayPageViewModel, host: Activity, plannedId: String): Pair<TransactionActivity, SuggestedTransactionListActivity> {
        today.onTransactionRegister(plannedId, host)
        var toEdit: Intent? = null
        waitUntil("transaction screen") {
            toEdit = shadowOf(host).nextStartedActivity?.takeIf { it.getBooleanExtra(TransactionActivity.PARAM_IS_FOR_CHOOSE_SUGGESTED, false) }
            toEdit != null
        }
        val edit = Robolectric.buildActivity(TransactionActivity::class.java, toEdit).setup().get()
        var toList: Intent? = null
        waitUntil("suggestion list") { toList = shadowOf(edit).nextStartedActivity?.takeIf { it.component?.className == SuggestedTransactionListActivity::class.java.name }; toList != null }
        return edit to Robolectric.buildActivity(SuggestedTransactionListActivity::class.java, toList).setup().get()
    }

    private val books get() = Data.category(MPCategory.FlowTypeOut, skip = 2)

    /**
     * A wallet kept by hand, with a 30.00 bookstore purchase at [purchaseAt], connected to the bank's checking account
     * on the account list opened for that balance; returns it once the bank's [expected] transactions are imported.
     */
    private fun handKeptWalletConnected(email: String, purchaseAt: java.time.LocalDateTime, expected: List<String>): String {
        Bank.signUp(email)
        val logic = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(app, ProviderSearchActivity::class.java)).setup().get().model().bankingLogic
        connect(logic, call("provider") { logic.providerManager.fetchProvider(uid) }.getOrThrow())
        val wallet = Data.createBalance("Hand-kept wallet", 100.0)
        expense(wallet, books, 30.0, "Bookstore", Date.from(purchaseAt.atZone(ZoneId.systemDefault()).toInstant()))
        val pick = Intent(app, AccountListActivity::class.java)
            .putExtra(AccountListActivity.PARAM_PROVIDER_UID, uid).putExtra(AccountListActivity.PARAM_BALANCE_ID, wallet)
        val accounts = Robolectric.buildActivity(AccountListActivity::class.java, pick).setup().get().model()
        waitUntil("accounts") { accounts.accounts.value != null }
        accounts.onAccountClick("acc-1")
        waitUntil("import") { imported().containsAll(expected) }
        return wallet
    }

    @Test
    fun duplicateIsLinkedTeachesItsCategoryAndPlannedMatchIsSuggested() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            backend("POST", "/test/ob", """{"Transactions":{"acc-1":[
                {"id":"tx-4","made_on":"${day(5)}","amount":-30.0,"description":"Bookstore"},
                {"id":"tx-7","made_on":"${day(4)}","amount":-12.0,"description":"Bookstore"},
                {"id":"tx-8","made_on":"${day(1)}","amount":-45.0,"description":"Gym"}]}}""")
            // a wallet kept by hand, with a bookstore purchase in it, is connected to the bank's checking account
            val wallet = handKeptWalletConnected("ann.duplicate@example.com", day(5).atTime(12, 0), listOf("tx-7", "tx-8"))
            val gym = Data.category(MPCategory.FlowTypeOut, skip = 3)
            // what the bank had before the hand-kept purchase is not imported; its copy of the purchase is linked to it
            assertEquals(setOf("tx-7", "tx-8"), imported().toSet())
            val manual = Bank.rows("SELECT importId FROM transactions WHERE description = 'Bookstore' AND importType < 3 AND isDeleted = 0").single()!!
            assertEquals(listOf("Bookstore"), Bank.rows("SELECT description FROM onlineCategories WHERE primaryKey = ?", manual))
            // the category the user gave the bookstore purchase is learnt: the next bookstore import gets it
            assertEquals(listOf(books), categoryOf("tx-7"))

            // a gym payment planned on the wallet, registered on Today: the suggestions open, the bank's gym payment first
            expense(wallet, gym, 45.0, "Gym", planned = true)
            val host = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, wallet)
            val today = ViewModelProvider(host)[TodayPageViewModel::class.java]
            CoroutineScope(Dispatchers.Main).launch { today.uiState.collect { } }
            CoroutineScope(Dispatchers.Main).launch { today.activityStartEvents.collect { SuggestedTransactionEventHandler(host).invoke(it) } }
            fun plannedGym() = today.uiState.value.plannedTransactions.orEmpty().firstOrNull { it.amount.sum == 45.0 }
            waitUntil("planned on Today") { plannedGym() != null }
            val plannedId = plannedGym()!!.id

            // rejected: back from the list closes the screen and leaves both as they were
            val (edit1, list1) = openSuggestions(today, host, plannedId)
            list1.presenter.onLeftBarButtonClick()
            assertTrue(list1.isFinishing)
            shadowOf(edit1).receiveResult(Intent(app, SuggestedTransactionListActivity::class.java), shadowOf(list1).resultCode, null)
            waitUntil("screen closed") { edit1.isFinishing }
            assertEquals(1, plannedGymRows().size)
            // a closed list, once its screen is gone, no longer takes the bank's refresh events
            val gone = Robolectric.buildActivity(SuggestedTransactionListActivity::class.java, list1.intent).setup().pause().stop().destroy().get().presenter as SuggestedTransactionListPresenter
            gone.customActionBarViewModel.isRefreshingNow = true
            singleton<MPEventBus>().pushEvent(MPOnlineBankingRefreshManager.RefreshEvent.Done(uid, "acc-1"))
            call("refresh event") { kotlinx.coroutines.delay(500) }
            assertTrue(gone.customActionBarViewModel.isRefreshingNow)

            // accepted: the picked bank transaction takes the plan's category and the planned item is gone
            val (edit, list) = openSuggestions(today, host, plannedId)
            val rows = { list.presenter.configureViewModels().toList() }
            waitUntil("suggestions") { rows().isNotEmpty() }
            val section = rows().first() as MVPSectionCellViewModel
            assertEquals(app.getString(R.string.TransactionListSuggestedSectionTitle), section.title)
            val suggested = rows()[1] as MVPTransactionListItemViewModel
            assertEquals("tx-8", suggested.transaction.obTransactionId)
            suggested.handler.onClick(1)
            assertTrue(list.isFinishing)
            val picked = shadowOf(list)
            shadowOf(edit).receiveResult(Intent(app, SuggestedTransactionListActivity::class.java), picked.resultCode, picked.resultIntent)
            val model: TransactionScreenModel = edit.model()
            waitUntil("suggested mode") { model.mode.value is TransactionScreenModel.Mode.Suggested }
            model.onRightButtonClick()
            waitUntil("planned paid") { plannedGymRows().isEmpty() }
            waitUntil("category taken") { categoryOf("tx-8") == listOf(gym) }
            assertEquals(listOf("Gym"), Bank.rows("SELECT description FROM transactions WHERE obTransactionId = 'tx-8' AND isDeleted = 0"))
        } finally {
            server.stop()
        }
    }

    /**
     * The bank's copy dated after the last hand-kept transaction (the purchase kept at midnight; the bank's same-day
     * transactions come seconds after it) is still its duplicate: not imported, the purchase linked to it and its words
     * learnt for the purchase's category.
     */
    @Test
    fun bankCopyNewerThanTheLastHandKeptTransactionIsStillItsDuplicate() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            backend("POST", "/test/ob", """{"Transactions":{"acc-1":[
                {"id":"tx-4","made_on":"${day(5)}","amount":-30.0,"description":"Bookstore"},
                {"id":"tx-9","made_on":"${day(3)}","amount":-8.0,"description":"Bakery"}]}}""")
            handKeptWalletConnected("ann.newer@example.com", day(5).atStartOfDay(), listOf("tx-9"))
            call("settle") { kotlinx.coroutines.delay(1000) }
            assertEquals(listOf("tx-9"), imported())
            val manual = Bank.rows("SELECT importId FROM transactions WHERE description = 'Bookstore' AND importType < 3 AND isDeleted = 0").single()!!
            assertEquals(listOf("Bookstore"), Bank.rows("SELECT description FROM onlineCategories WHERE primaryKey = ?", manual))
            assertEquals(listOf(books), Bank.rows("SELECT categoryId FROM keyWords WHERE keyWord LIKE 'bookstore'"))
        } finally {
            server.stop()
        }
    }
}

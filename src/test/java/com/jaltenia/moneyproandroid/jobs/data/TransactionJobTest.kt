/*
 * Robolectric tests that drive the transaction screen's model the way its controls would, then
 * check the stored rows in the transactions and splitTransaction tables and the sums from the
 * model's balance logic. Each test makes its own balances with the Data helpers, opens the screen
 * for one transaction type with openTransaction or openSaved, sets amounts and links through the
 * model's callbacks, and saves. The stored rows and the balance sums are checked only after
 * waitUntil has seen them. The tests also cover copying, a transfer to another currency, the
 * attachment limit, deletion in the image viewer, a camera result after the screen is rebuilt, and
 * an asset purchase with a loan payment.
 */
package com.jaltenia.moneyproandroid.jobs.data

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.data.Data.category
import com.jaltenia.moneyproandroid.jobs.data.Data.createBalance
import com.jaltenia.moneyproandroid.jobs.data.Data.openTransaction
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.save
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.util.Date
import org.junit.Test
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.AttachmentLimits
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.jobs.data.Data.expense
import com.jaltenia.moneyproandroid.jobs.data.Data.value
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.runner.RunWith
import android.app.Activity
import android.os.Bundle
import android.provider.MediaStore

/** Transactions entered on the transaction screen, and the balance arithmetic they drive. */
@RunWith(AppTestRunner::class)
class TransactionJobTest {
    @Test
    fun expenseIncomeAndTransferAreStoredAndMoveBalances() {
        // The keys returned here are the values bound into the SQL below and passed to getBalance;
        // Cash starts at 100 and Savings at 0.
        val a = createBalance("Cash", 100.0)
        val b = createBalance("Savings", 0.0)

        val expense = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, a, category(MPCategory.FlowTypeOut))
        // A new expense starts with exactly one split, and its amount is set through that split's
        // id; single() throws if the screen opened with more than one split.
        expense.model().onSplitAmountChanged(expense.model().transaction.value!!.splits.single().id, 30.0)
        save(expense)
        val income = openTransaction(MPTransactionType.TransactionTypeIdentifierIncome, a, category(MPCategory.FlowTypeIn))
        income.model().onSplitAmountChanged(income.model().transaction.value!!.splits.single().id, 50.0)
        save(income)
        val transfer = openTransaction(MPTransactionType.TransactionTypeIdentifierTransfer, a)
        transfer.model().onSecondCashSelected(b)
        // The amount is typed only once the model shows b as the second balance, so the transfer
        // is saved with its target in place.
        waitUntil(what = "second balance") { transfer.model().transaction.value?.secondCash?.id == b }
        transfer.model().onCashAmountChanged(20.0)
        save(transfer)

        // The filter keeps types 0, 1 and 2, which the next assertion maps to the expense, the
        // income and the transfer; isDeleted = 0 leaves out removed rows.
        waitUntil(what = "three transactions") { rows("SELECT 1 FROM transactions WHERE cashFlowPrimaryKey = ? AND isDeleted = 0 AND transactionType < 3", a).size == 3 }
        val stored = rows("SELECT transactionType, sum FROM transactions WHERE cashFlowPrimaryKey = ? AND isDeleted = 0 AND transactionType < 3 ORDER BY transactionType", a)
        // rows yields strings, so each value is parsed to a Double. Ordering by type gives [0,
        // 30], [1, 50], [2, 20]: the sums are stored as positive numbers and the type says which
        // way the money went.
        assertEquals(listOf(listOf(0.0, 30.0), listOf(1.0, 50.0), listOf(2.0, 20.0)), stored.map { r -> r.map { it!!.toDouble() } })
        // The transfer row belongs to the source balance, and the target balance is kept in
        // secondCashFlowPrimaryKey.
        assertEquals(b, rows("SELECT secondCashFlowPrimaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 2", a).single()[0])

        // 100 - 30 + 50 - 20 on the first balance, 0 + 20 on the second
        val balances = transfer.model().balanceLogic.get()
        // Exact == on the Double sums holds here because every amount in this test is a whole
        // number.
        waitUntil(what = "balance sums") { balances.getBalance(a)?.sum == 100.0 && balances.getBalance(b)?.sum == 20.0 }

        // reset of a forgotten password: proving a balance, an amount and the day of a transaction
        val profile = app.accountManager.current
        // The check passes for "Cash" with 30 today, which matches the expense. It fails for 31
        // because the amount differs, and for "Savings" because no row of 30 is stored under that
        // balance.
        assertTrue(app.accountManager.canResetAccountPassword(profile, "Cash", 30.0, Date()))
        assertFalse(app.accountManager.canResetAccountPassword(profile, "Cash", 31.0, Date()))
        assertFalse(app.accountManager.canResetAccountPassword(profile, "Savings", 30.0, Date()))
    }

    @Test
    fun expenseSplitAcrossTwoCategoriesKeepsBothParts() {
        val a = createBalance("Cash split", 10.0)
        val first = category(MPCategory.FlowTypeOut)
        // skip = 1 takes the next out-flow category, so the two splits get different categories.
        val second = category(MPCategory.FlowTypeOut, skip = 1)
        val screen = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, a, first)
        val model = screen.model()
        // On an expense, picking a second category adds a split instead of replacing the first
        // one, which is why the test waits for two splits.
        model.onCategorySelected(second)
        waitUntil(what = "second split") { model.transaction.value!!.splits.size == 2 }
        val splits = model.transaction.value!!.splits
        model.onSplitAmountChanged(splits[0].id, 4.0)
        model.onSplitAmountChanged(splits[1].id, 6.5)
        save(screen)

        val stored = "SELECT primaryKey, sum FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0 AND isDeleted = 0"
        waitUntil(what = "transaction stored") { rows(stored, a).isNotEmpty() }
        val tr = rows(stored, a).single()
        // The transaction's sum is the total of its splits: 4 + 6.5 = 10.5.
        assertEquals(10.5, tr[1]!!.toDouble(), 0.001)
        // Ordering by sum makes the order fixed: the 4.0 part (the first category) comes before
        // the 6.5 part.
        val parts = rows("SELECT categoryPrimaryKey, sum FROM splitTransaction WHERE transactionsPrimaryKey = ? ORDER BY sum", tr[0]!!)
        assertEquals(listOf(first to 4.0, second to 6.5), parts.map { it[0] to it[1]!!.toDouble() })
    }

    /**
     * Opens an already stored transaction by key, in copy mode when copy is true, and returns once
     * the model has loaded it.
     */
    private fun openSaved(key: String, copy: Boolean = false): TransactionActivity {
        val intent = Intent(app, TransactionActivity::class.java)
            .putExtra(TransactionActivity.PARAM_TRANSACTION_KEY, MPTransaction.Key(key)).putExtra(TransactionActivity.PARAM_COPY, copy)
        val screen = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().get().also { Data.shown() }
        waitUntil(what = "transaction loaded") { screen.model().transaction.value != null }
        return screen
    }

    @Test
    fun copyOfATransactionIsANewOneDatedToday() {
        val a = createBalance("Cash copy", 0.0)
        // Seven days back: 7 × 86,400,000 ms = 604,800,000 ms before now.
        val lastWeek = Date(System.currentTimeMillis() - 7 * 86_400_000L)
        val original = expense(a, 12.34, lastWeek)
        save(openSaved(original, copy = true))
        val stored = "SELECT primaryKey, date FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0 AND sum = 12.34 AND isDeleted = 0"
        // The original and its copy both match sum 12.34, so two rows means the copy was inserted
        // as a new transaction.
        waitUntil(what = "copy stored") { rows(stored, a).size == 2 }
        val copy = rows(stored, a).single { it[0] != original }
        // The date column is read as seconds since the epoch. The copy must fall within the last
        // 86,400 seconds, while the original is seven days old.
        assertTrue(copy[1]!!.toDouble() > System.currentTimeMillis() / 1000.0 - 86_400)
        val category = "SELECT categoryPrimaryKey FROM splitTransaction WHERE transactionsPrimaryKey = ?"
        // The copy keeps the category of the original's split.
        assertEquals(value(category, original), value(category, copy[0]!!))
    }

    @Test
    fun transferToAnotherCurrencyKeepsTheSecondAmountTyped() {
        // Takes a non-default currency from EUR and GBP, EUR first if both qualify; the !! fails
        // if neither is present.
        val other = value("SELECT key FROM currency WHERE isDefault = 0 AND key IN ('EUR', 'GBP') ORDER BY key")!!
        val home = createBalance("Cash fx", 200.0)
        val abroad = createBalance("Abroad fx", 0.0, currency = other)
        assertEquals(other, value("SELECT currencyKey FROM balance WHERE primaryKey = ?", abroad))
        val transfer = openTransaction(MPTransactionType.TransactionTypeIdentifierTransfer, home)
        transfer.model().onSecondCashSelected(abroad)
        waitUntil(what = "second balance") { transfer.model().transaction.value?.secondCash?.id == abroad }
        transfer.model().onCashAmountChanged(100.0)
        // The second amount is typed by hand (91.5) instead of being derived from the 100, and the
        // test checks that this typed value is the one stored.
        transfer.model().onSecondAmountChanged(91.5)
        save(transfer)
        val stored = "SELECT sum, secondSum FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 2 AND isDeleted = 0"
        waitUntil(what = "transfer stored") { rows(stored, home).isNotEmpty() }
        assertEquals(listOf(100.0, 91.5), rows(stored, home).single().map { it!!.toDouble() })
        val balances = transfer.model().balanceLogic.get()
        // Home goes 200 − 100 = 100; the foreign balance goes 0 + 91.5, in its own currency.
        waitUntil(what = "balance sums") { balances.getBalance(home)?.sum == 100.0 && balances.getBalance(abroad)?.sum == 91.5 }
    }

    @Test
    fun atMostFiveAttachmentsAreSavedAndOneIsDeletedInTheImageViewer() {
        val a = createBalance("Cash receipts", 0.0)
        val picture = File(app.cacheDir, "receipt.png")
        // An 80×60 PNG in the cache serves as the gallery picture, and the same file is picked six
        // times.
        picture.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val screen = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, a, category(MPCategory.FlowTypeOut))
        val model = screen.model()
        model.onSplitAmountChanged(model.transaction.value!!.splits.single().id, 19.9)
        // six pictures picked in the gallery (the gallery result the screen hands to its model): one too many to save
        repeat(6) { model.onAttachmentFromGallery(Uri.fromFile(picture)) }
        waitUntil(what = "six attachments") { model.transaction.value!!.attachments.size == 6 }
        // Every attachment must be non-empty and no larger than MAX_FILE_SIZE.
        assertTrue(model.transaction.value!!.attachments.all { it.size in 1..AttachmentLimits.MAX_FILE_SIZE })
        // Six attachments exceed the limit, so save is refused; removing the last one brings the
        // count to five and save is allowed again.
        waitUntil(what = "save refused") { !model.saveIsAvailable.value }
        model.onDeleteAttachmentClick(model.transaction.value!!.attachments.last().id)
        waitUntil(what = "save allowed") { model.saveIsAvailable.value }
        save(screen)
        // No isDeleted filter is needed, since this balance has only the one expense.
        val key = value("SELECT primaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0", a)!!

        // the saved transaction shows its five pictures; the viewer opened on them deletes the second one
        val edit = openSaved(key)
        val attachments = edit.model().transaction.value!!.attachments
        assertEquals(5, attachments.size)
        // Each saved attachment has a file on disk at its path.
        assertTrue(attachments.all { File(it.path).exists() })
        // The viewer opens at index 1 and gets every attachment as an indexed pair of extras,
        // PARAM_PATH + i and PARAM_PRIMARY_KEY + i.
        val viewerIntent = Intent(app, ImageViewerActivity::class.java).putExtra(ImageViewerActivity.PARAM_START_INDEX, 1)
        attachments.forEachIndexed { i, it ->
            viewerIntent.putExtra(ImageViewerActivity.PARAM_PATH + i, it.path).putExtra(ImageViewerActivity.PARAM_PRIMARY_KEY + i, it.id)
        }
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, viewerIntent).setup().get().also { Data.shown() }
        // The trash button opens an action sheet, and its first row must be the Delete item.
        viewer.findViewById<android.view.View>(com.jaltenia.moneyproandroid.R.id.TrashBtn)!!.performClick()
        Data.shown()
        // the sheet's one row, as a tap on "Delete"
        val delete = Data.sheetRows().first()
        assertEquals(app.getString(com.jaltenia.moneyproandroid.R.string.DeleteShortButtonTitle), (delete.tag as com.jaltenia.moneyproandroid.ActionSheetDialogItem).title.toString())
        delete.performClick()
        Data.shown()
        // Back finishes the viewer, and its result intent carries the ids deleted while it was
        // open.
        viewer.findViewById<android.view.View>(com.jaltenia.moneyproandroid.R.id.BackBtn)!!.performClick()
        assertTrue(viewer.isFinishing)
        val deleted = shadowOf(viewer).resultIntent.getStringArrayExtra(ImageViewerActivity.RESULT)!!
        // The deleted id is attachments[1], the picture the viewer opened on.
        assertEquals(listOf(attachments[1].id), deleted.toList())
        edit.model().attachmentsDeletedFromGallery(deleted)   // the viewer's result as the edit screen takes it
        save(edit)
        // The screen is opened again on each poll, until the stored attachments are the other four
        // in their original order.
        waitUntil(what = "attachment removed") { openSaved(key).model().transaction.value!!.attachments.map { it.id } == (attachments - attachments[1]).map { it.id } }
    }

    @Test
    fun cameraPhotoIsAttachedWhenTheScreenIsMadeAgainMeanwhile() {
        val a = createBalance("Cash camera", 0.0)
        val intent = Intent(app, TransactionActivity::class.java)
            .putExtra(TransactionActivity.PARAM_TRANSACTION_TYPE, MPTransactionType.TransactionTypeIdentifierExpense)
            .putExtra(TransactionActivity.PARAM_BALANCE_ID, a)
        val first = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().also { Data.shown() }
        waitUntil(what = "transaction loaded") { first.get().model().transaction.value != null }
        // the image sheet's camera row, the camera allowed: the screen hands the camera a file in its cache
        TransactionActivity::class.java.getDeclaredMethod("startCameraActivity").apply { isAccessible = true }.invoke(first.get())
        // Drains the started activities until it reaches the image-capture intent.
        val capture = generateSequence { shadowOf(first.get()).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        @Suppress("DEPRECATION") val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The output Uri's last segment names the file in cache/images, and the test writes the
        // photo there as a camera would.
        val photo = File(File(app.cacheDir, "images"), output.lastPathSegment!!)
        photo.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        // the system ends the app while the camera is in front; back from it, the screen is made again from its saved state
        val saved = Bundle()
        // The state is saved before pause, stop and destroy, so the bundle holds what the rebuilt
        // screen needs.
        first.saveInstanceState(saved).pause().stop().destroy()
        // The new instance gets the same intent and is restored from the saved bundle.
        val again = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup(saved).get().also { Data.shown() }
        waitUntil(what = "transaction loaded again") { again.model().transaction.value != null }
        // The camera's result goes to the rebuilt instance, not to the destroyed one.
        shadowOf(again).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitUntil(what = "photo attached") { again.model().transaction.value!!.attachments.size == 1 }
        assertFalse("the camera's own file is removed once its copy is attached", photo.exists())
    }

    @Test
    fun assetBoughtAndLoanPaidMoveCashAssetAndLiability() {
        val cash = createBalance("Cash asset", 1000.0)
        val car = createBalance("Car", 0.0, type = 2)
        val loan = createBalance("Loan", 5000.0, type = 3)

        // buy: cash pays 300 into the asset's value
        val buy = openTransaction(MPTransactionType.TransactionTypeIdentifierPaidAsset, cash)
        buy.model().onAssetSelected(car)
        waitUntil(what = "asset chosen") { buy.model().transaction.value?.asset?.id == car }
        // In a purchase, the first split is the amount row.
        buy.model().onSplitAmountChanged(buy.model().transaction.value!!.splits.first().id, 300.0)   // the amount row of a purchase
        // Balance change is switched on only if it is off, so the purchase moves the balances and
        // the car reaches 300.
        if (!buy.model().transaction.value!!.balanceChange) buy.model().onBalanceChangeChanged(true)
        save(buy)

        // loan payment: 200 principal and 50 interest, 250 in all from cash
        val pay = openTransaction(MPTransactionType.TransactionTypeIdentifierSaleLiabilities, cash)
        pay.model().onLiabilitySelected(loan)
        waitUntil(what = "liability chosen") { pay.model().transaction.value?.liability?.id == loan }
        pay.model().onPrincipalChanged(200.0)
        pay.model().onInterestChanged(50.0)
        save(pay)

        waitUntil(what = "both stored") { rows("SELECT 1 FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType IN (3, 6) AND isDeleted = 0", cash).size == 2 }
        // The sum is compared after parsing and printing, as "300.0", next to the car's key in
        // assetsPrimaryKey.
        assertEquals(listOf("300.0", car), rows("SELECT sum, assetsPrimaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 3", cash).single().let { listOf(it[0]!!.toDouble().toString(), it[1]) })
        val balances = pay.model().balanceLogic.get()
        try {
            // Cash: 1000 − 300 − 250 = 450. Car: 0 + 300 = 300. Loan: 5000 − 200 = 4800, since the
            // 50 of interest leaves out of cash but does not lower the loan.
            waitUntil(what = "balance sums") { balances.getBalance(cash)?.sum == 450.0 && balances.getBalance(car)?.sum == 300.0 && balances.getBalance(loan)?.sum == 4800.0 }
        } catch (e: AssertionError) {
            // On a timeout, the error is rethrown with the three sums actually reached.
            throw AssertionError("${e.message}: cash ${balances.getBalance(cash)?.sum}, car ${balances.getBalance(car)?.sum}, loan ${balances.getBalance(loan)?.sum}")
        }
    }
}

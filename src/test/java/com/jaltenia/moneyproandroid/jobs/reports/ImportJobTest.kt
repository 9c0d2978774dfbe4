package com.jaltenia.moneyproandroid.jobs.reports

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvTransaction.CsvParameterType
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.jobs.start.next
import com.jaltenia.moneyproandroid.jobs.start.settle
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.AlertDialogService
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypePresenter
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesPresenter
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListPresenter
import com.jaltenia.stubs.server.AppBackendServer
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.io.File

/** Import of a CSV and an OFX file into a balance, as the import screens drive the import manager. */
@RunWith(AppTestRunner::class)
class ImportJobTest : ReportsJob() {
    private val import: MPImportManager get() = dep("mPImportManager")

    private fun shipped(name: String): File {
        val file = File(app.filesDir, "import-" + name)
        file.writeBytes(javaClass.getResourceAsStream("/reports/$name")!!.readBytes())
        return file
    }

    private fun step(what: String, start: (MPRunnable<Boolean>) -> Unit) {
        var done: Boolean? = null
        start(object : MPRunnable<Boolean>() { override fun run() { done = result } })
        until(what) { done != null }
        assertEquals(what, true, done)
    }

    /** (description, sum, transactionType, first split's category) of the transactions imported into a balance */
    private fun imported(balance: String) = db().rawQuery(
        "SELECT t.description, t.sum, t.transactionType, s.categoryPrimaryKey FROM transactions t " +
            "LEFT JOIN splitTransaction s ON s.transactionsPrimaryKey = t.primaryKey " +
            "WHERE t.cashFlowPrimaryKey = ? AND t.importType != 0 ORDER BY t.date", arrayOf(balance)
    ).use { c -> generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getDouble(1), c.getInt(2), c.getString(3)) else null }.toList() }

    /** [text] as the CSV file [name], opened and parsed by the import manager. */
    private fun parsedCsv(name: String, text: String) {
        val file = File(app.filesDir, name)
        file.writeText(text)
        assertTrue(import.initWithFilePath(file.path))
        step("parse") { import.startParse(it) }
    }

    /**
     * [text] as a CSV file imported into [balance] through the import screens' steps: its columns named [columns], a
     * category column's values matched by name, month/day/year dates.
     */
    private fun importCsv(balance: String, text: String, vararg columns: CsvParameterType) {
        import.setDefaultBalancePK(balance)
        parsedCsv("import-text.csv", text)
        val parser = import.parser as MPCsvParser
        columns.forEachIndexed { i, type -> parser.setValueTypeForIndex(i, type) }
        if (CsvParameterType.CATEGORY in columns) {
            parser.setValuesDictionary(parser.valuesDictionaryForColumnType(CsvParameterType.CATEGORY, true), CsvParameterType.CATEGORY)
        }
        if (parser.needSelectDateType()) parser.setDateFormat("MM/dd/yyyy")
        step("load") { import.startLoad(it) }
        step("import") { c -> import.startImport(c) }
    }

    @Test
    fun csvFileMappedMatchedAndImported() {
        val bank = balance("Bank", 0.0)
        import.setDefaultBalancePK(bank.primaryKey) // import on the balance's row
        assertTrue(import.initWithFilePath(shipped("statement.csv").path))
        step("parse") { import.startParse(it) }
        val parser = import.parser as MPCsvParser
        assertEquals(4, parser.columnCount())
        assertEquals(listOf("Date", "03/15/2024", "03/16/2024", "03/18/2024"), parser.getColumnDataForIndex(0))
        // the column screen: the user names each column
        listOf(CsvParameterType.DATE, CsvParameterType.DESCRIPTION, CsvParameterType.SUM, CsvParameterType.CATEGORY)
            .forEachIndexed { i, type -> parser.setValueTypeForIndex(i, type) }
        // the matches screen: categories matched by name
        val matches = parser.valuesDictionaryForColumnType(CsvParameterType.CATEGORY, true)
        parser.setValuesDictionary(matches, CsvParameterType.CATEGORY)
        // the date format screen: only month/day/year fits these dates
        if (parser.needSelectDateType()) {
            assertTrue(parser.dateFormatArray.toString(), parser.dateFormatArray.contains("MM/dd/yyyy"))
            parser.setDateFormat("MM/dd/yyyy")
        }
        step("load") { import.startLoad(it) }
        assertEquals(3, import.transactions.size)
        step("import") { c -> import.startImport(c) }

        assertEquals(
            listOf(
                listOf("Groceries store", 45.5, EXPENSE, FOOD),
                listOf("Paycheck", 1200.0, INCOME, SALARY),
                listOf("Cinema", 12.0, EXPENSE, ENTERTAINMENT),
            ),
            imported(bank.primaryKey)
        )
        assertEquals(3, count("SELECT COUNT(*) FROM importedTransactionLog WHERE balancePrimaryKey = ?", bank.primaryKey))
    }

    /** A CSV whose type column names no type of the app (a bank's "Card"): the matches screen and the import still go through. */
    @Test
    fun csvWithUnknownTypeValuesImported() {
        val bank = balance("Debit card", 0.0)
        importCsv(bank.primaryKey, "Date,Description,Amount,Type,Category\n03/15/2024,Bakery,-4.50,Card,Food\n03/16/2024,Market,-20.00,Card,Food\n",
            CsvParameterType.DATE, CsvParameterType.DESCRIPTION, CsvParameterType.SUM, CsvParameterType.TRANSACTION_TYPE, CsvParameterType.CATEGORY)

        assertEquals(
            listOf(listOf("Bakery", 4.5, EXPENSE, FOOD), listOf("Market", 20.0, EXPENSE, FOOD)),
            imported(bank.primaryKey)
        )
    }

    /** A CSV with a time column: each transaction keeps the time of its row on the date of its row. */
    @Test
    fun csvTimeColumnSetsTheTimeOfDay() {
        val bank = balance("Timed card", 0.0)
        importCsv(bank.primaryKey, "Date,Time,Description,Amount\n03/15/2024,14:30,Bakery,-4.50\n",
            CsvParameterType.DATE, CsvParameterType.TIME, CsvParameterType.DESCRIPTION, CsvParameterType.SUM)
        val seconds = db().rawQuery("SELECT date FROM transactions WHERE cashFlowPrimaryKey = ? AND importType != 0", arrayOf(bank.primaryKey))
            .use { c -> c.moveToFirst(); c.getDouble(0) }
        assertEquals("03/15/2024 14:30", java.text.SimpleDateFormat("MM/dd/yyyy HH:mm").format(java.util.Date((seconds * 1000).toLong())))
    }

    @Test
    fun ofxFileImportedIntoBalance() {
        val bank = balance("Checking", 500.0)
        val planned = Widgets.plannedWithoutAlarm()
        import.setDefaultBalancePK(bank.primaryKey)
        val file = shipped("statement.ofx")
        assertEquals(MPImportManager.ImportType.OFX, import.checkFile(file.path))
        assertTrue(import.initWithFilePath(file.path))
        step("parse") { import.startParse(it) }
        step("load") { import.startLoad(it) }
        assertEquals(2, import.transactions.size)
        step("import") { c -> import.startImport(c) }

        val rows = imported(bank.primaryKey)
        assertEquals(listOf(23.4 to EXPENSE, 500.0 to INCOME), rows.map { it[1] to it[2] })
        assertTrue(rows.toString(), rows[0][0].toString().contains("Corner Bakery"))
        assertEquals(2, count("SELECT COUNT(*) FROM importedTransactionLog WHERE balancePrimaryKey = ?", bank.primaryKey))
        // the import's transaction Update event plans the notifications again
        until("planned transaction's alarm planned again") { planned in Widgets.notified() }
    }

    /** The list of the last import: a transaction opened from it and saved with a category and a new amount keeps the new amount. */
    @Test
    fun editedImportedTransactionKeepsItsNewAmount() {
        val bank = balance("Edited bank", 0.0)
        importCsv(bank.primaryKey, "Date,Description,Amount\n03/15/2024,Zorblat,-4.50\n03/16/2024,Quuxen,-20.00\n",
            CsvParameterType.DATE, CsvParameterType.DESCRIPTION, CsvParameterType.SUM)
        assertEquals(listOf("Zorblat", 4.5, EXPENSE, ""), imported(bank.primaryKey)[0])

        val list = Robolectric.buildActivity(ImportedTransactionListActivity::class.java, Intent(app, ImportedTransactionListActivity::class.java)
            .putExtra(ImportedTransactionListPresenter.PARAM_BALANCE_PRIMARY_KEY, bank.primaryKey)).setup().get()
        @Suppress("UNCHECKED_CAST")
        val rows = ImportedTransactionListPresenter::class.java.getDeclaredField("viewModels").apply { isAccessible = true }.get(list.presenter) as List<Any>
        until("imported transactions listed") { rows.size == 3 }
        val row = rows.indexOfFirst { (it as? MVPTransactionListItemViewModel)?.transaction?.description == "Zorblat" }
        val shown = rows[row] as MVPTransactionListItemViewModel
        shown.handler.onClick(row)
        // the edit screen saves a category and a new amount, then hands the saved transaction back
        val edited = await { transactionLogic.getObject(shown.transaction.primaryKey) }
        edited.sum = 30.0
        edited.clearSplitTransactions()
        edited.addSplit(MPSplitTransaction().also { it.categoryPrimaryKey = FOOD; it.sum = 30.0; it.transactionsPrimaryKey = edited.primaryKey })
        transactionLogic.updateObject(edited)
        until("edit saved") { imported(bank.primaryKey).firstOrNull() == listOf("Zorblat", 30.0, EXPENSE, FOOD) }
        list.presenter.onTransactionActivityResult(edited)
        settle()

        assertEquals(listOf("Zorblat", 30.0, EXPENSE, FOOD), imported(bank.primaryKey)[0])
    }

    /** The list of the last import: a transaction deleted from it (its trash button, then Delete) is deleted from the balance. */
    @Test
    fun deletedImportedTransactionStaysDeleted() {
        val bank = balance("Trimmed bank", 0.0)
        importCsv(bank.primaryKey, "Date,Description,Amount\n03/15/2024,Zorblat,-4.50\n03/16/2024,Quuxen,-20.00\n",
            CsvParameterType.DATE, CsvParameterType.DESCRIPTION, CsvParameterType.SUM)

        val list = Robolectric.buildActivity(ImportedTransactionListActivity::class.java, Intent(app, ImportedTransactionListActivity::class.java)
            .putExtra(ImportedTransactionListPresenter.PARAM_BALANCE_PRIMARY_KEY, bank.primaryKey)).setup().get()
        @Suppress("UNCHECKED_CAST")
        val rows = ImportedTransactionListPresenter::class.java.getDeclaredField("viewModels").apply { isAccessible = true }.get(list.presenter) as List<Any>
        until("imported transactions listed") { rows.size == 3 }
        val row = rows.indexOfFirst { (it as? MVPTransactionListItemViewModel)?.transaction?.description == "Zorblat" }
        (rows[row] as MVPTransactionListItemViewModel).handler.onButtonClick(0, row)
        Data.shown()
        Data.sheetRows().first().performClick() // the sheet's one row, "Delete"

        until("deleted transaction gone from the balance") {
            count("SELECT COUNT(*) FROM transactions WHERE cashFlowPrimaryKey = ? AND importType != 0 AND isDeleted = 0", bank.primaryKey) == 1
        }
    }

    /** The list of the last import: a row's menu swiped open and then tapped closes when another row is swiped open. */
    @Test
    fun openRowMenuClosesWhenAnotherRowIsSwiped() {
        val bank = balance("Swiped bank", 0.0)
        importCsv(bank.primaryKey, "Date,Description,Amount\n03/15/2024,Zorblat,-4.50\n03/16/2024,Quuxen,-20.00\n",
            CsvParameterType.DATE, CsvParameterType.DESCRIPTION, CsvParameterType.SUM)
        val list = Robolectric.buildActivity(ImportedTransactionListActivity::class.java, Intent(app, ImportedTransactionListActivity::class.java)
            .putExtra(ImportedTransactionListPresenter.PARAM_BALANCE_PRIMARY_KEY, bank.primaryKey)).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.list_view)!!
        fun rows() = (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<MPSwipeListItemViewHolder>()
        until("two transaction rows laid out") { rows().size == 2 }
        val (first, second) = rows()
        // a finger put down on a row at the first x, moved through the others and lifted
        fun touch(row: MPSwipeListItemViewHolder, vararg xs: Float) = xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, action, x, row.itemView.top + row.itemView.height / 2f, 0))
        }
        touch(first, 300f, 280f, 60f, 60f)
        assertTrue(first.isButtonsVisible)
        touch(first, 150f, 150f) // a tap on the open row
        touch(second, 300f, 280f, 60f, 60f)
        assertTrue(second.isButtonsVisible)
        assertFalse(first.isButtonsVisible)
    }

    /** The column screen made again (a rotation) while its chooser dialog is open: the screen comes back and its chooser opens again. */
    @Test
    fun columnScreenMadeAgainWithChooserOpen() {
        import.setDefaultBalancePK(balance("Rotated bank", 0.0).primaryKey)
        parsedCsv("import-rotated.csv", "Date,Description,Amount\n03/15/2024,Zorblat,-4.50\n")
        val intent = Intent(app, ChooseColumnTypeActivity::class.java).putExtra(ChooseColumnTypePresenter.PARAM_COLUMN_INDEX, 0)
        val first = Robolectric.buildActivity(ChooseColumnTypeActivity::class.java, intent).setup()
        fun openChooser(screen: ChooseColumnTypeActivity) { screen.findViewById<View>(R.id.chooser)!!.findViewById<View>(R.id.title)!!.performClick(); settle() }
        openChooser(first.get())
        assertTrue(first.get().supportFragmentManager.findFragmentByTag("Chooser") != null)

        // the rotation: the screen is made again from its saved state
        val saved = Bundle()
        first.saveInstanceState(saved).pause().stop().destroy()
        val again = Robolectric.buildActivity(ChooseColumnTypeActivity::class.java, intent).setup(saved).get()
        settle()
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("Chooser"))
        openChooser(again)
        assertTrue(again.supportFragmentManager.findFragmentByTag("Chooser") != null)
    }

    /** The column screen's title tapped twice quickly: one chooser dialog opens. */
    @Test
    fun columnChooserTappedTwiceOpensOnce() {
        import.setDefaultBalancePK(balance("Double-tap bank", 0.0).primaryKey)
        parsedCsv("import-double.csv", "Date,Description,Amount\n03/15/2024,Zorblat,-4.50\n")
        val intent = Intent(app, ChooseColumnTypeActivity::class.java).putExtra(ChooseColumnTypePresenter.PARAM_COLUMN_INDEX, 0)
        val screen = Robolectric.buildActivity(ChooseColumnTypeActivity::class.java, intent).setup().get()
        val title = screen.findViewById<View>(R.id.chooser)!!.findViewById<View>(R.id.title)!!
        title.performClick()
        title.performClick()
        settle()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it.tag == "Chooser" })
    }

    /** The matches screen made again (a rotation) while its import error is shown: the error shows again, and closing it leaves the import. */
    @Test
    fun matchesScreenMadeAgainWithErrorShown() {
        parsedCsv("import-unmatched.csv", "Date,Description,Amount\n03/15/2024,Zorblat,-4.50\n")
        // no column holds values to match, so the screen shows the import error
        val intent = Intent(app, ChooseMatchesActivity::class.java).putExtra(ChooseMatchesPresenter.PARAM_COLUMN_INDEX, 0)
        val first = Robolectric.buildActivity(ChooseMatchesActivity::class.java, intent).setup()
        settle()
        assertTrue(first.get().supportFragmentManager.findFragmentByTag("ImportErrorFragment") != null)

        val saved = Bundle()
        first.saveInstanceState(saved).pause().stop().destroy()
        val again = Robolectric.buildActivity(ChooseMatchesActivity::class.java, intent).setup(saved).get()
        settle()
        val errors = again.supportFragmentManager.fragments.filter { it.tag == "ImportErrorFragment" }
        assertEquals(1, errors.size)
        (errors[0] as androidx.fragment.app.DialogFragment).dialog!!.cancel()
        assertEquals(MainActivity::class.java.name, next(again).component!!.className)
    }

    /** [file] handed to the app (a VIEW intent to the launcher) reaches the main screen with the file's Uri. */
    private fun handOver(file: File): MainActivity {
        val view = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.fromFile(file))
        val splash = org.robolectric.Robolectric.buildActivity(com.jaltenia.moneyproandroid.ui.SplashActivity::class.java, view).setup().get()
        val next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity ?: org.robolectric.Shadows.shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(view.data, next.data)
        return org.robolectric.Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private val paths: com.jaltenia.moneyproandroid.logic.MPImportPathManager get() = dep("providerImportPathManager")

    /** [file] handed to the app of a GOLD user: past the paywall, the main screen opens the Balances tab in import mode. */
    private fun handOverOpensImportMode(file: File) {
        val server = AppBackendServer(8787).start()
        try {
            buyGold(server)
            val main = handOver(file)
            // in 10 ms steps, so that the main screen's pager starts (and reports Today) before the app's 250 ms wait ends, as on a phone
            until("Balances tab in import mode", stepMs = 10) {
                main.model.currentPage.value == MainActivityScreenModel.Page.Balances &&
                    main.model.balancePageMode.value == MainActivityScreenModel.BalancePageMode.Import
            }
            repeat(50) { idle(10) } // the pager scrolls there and reports the page it settled on
            assertEquals(MainActivityScreenModel.Page.Balances, main.model.currentPage.value)
        } finally {
            server.stop()
        }
    }

    /** A CSV file handed to the app is copied in and waits for the import on the Balances tab in import mode. */
    @Test
    fun openedCsvFileRoutesToImport() {
        val source = shipped("statement.csv")
        handOverOpensImportMode(source)
        until("csv import path") { paths.pathForCsvImport != null }
        assertEquals(null, paths.pathForBackupImport)
        val copied = File(paths.pathForCsvImport)
        assertTrue(copied.path, copied.path != source.path && copied.readText() == source.readText())
        assertEquals(MPImportManager.ImportType.CSV, import.checkFile(copied.path))
    }

    /** An OFX file handed to the app waits for the import on the Balances tab in import mode. */
    @Test
    fun openedOfxFileRoutesToImport() {
        handOverOpensImportMode(shipped("statement.ofx"))
        until("ofx import path") { paths.pathForOfxImport != null }
    }

    /** A backup opened under another extension (Kayak-club.BACK) is copied onto the backup list and restores from it. */
    @Test
    fun openedBackupUnderOtherNameIsListedAndRestores() {
        val backups: MPBackupManager = dep("mPBackupManager")
        balance("Before backup", 5.0)
        val source = File(await { backups.saveBackup(app.accountManager.current, directory = app.filesDir, fileName = "Kayak-club.BACK") }!!)
        balance("After backup", 7.0)
        handOver(source)
        until("backup import path") { paths.pathForBackupImport != null }
        val listed = backups.backupsInDirectory().single { it.path == paths.pathForBackupImport }
        assertEquals(0, await { backups.restoreBackup(listed, app.accountManager) })
        until("restored database") { runCatching { count("SELECT COUNT(*) FROM balance WHERE name = ?", "After backup") == 0 }.getOrDefault(false) }
        assertEquals(1, count("SELECT COUNT(*) FROM balance WHERE name = ?", "Before backup"))
    }

    /** A file that is neither a backup nor an import (a picture) shows the error dialog, which stays up. */
    @Test
    fun openedOtherFileShowsError() {
        val dialogs = java.util.Collections.synchronizedList(mutableListOf<DialogEvent>())
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch {
            dep<AlertDialogService>("alertDialogService").dialogEvents.collect { dialogs += it }
        }
        val picture = File(app.filesDir, "photo.jpg").apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3)) }
        handOver(picture)
        until("error dialog") { dialogs.any { it is DialogEvent.ErrorDialog } }
        idle(500)
        assertTrue(dialogs.toString(), dialogs.dropWhile { it !is DialogEvent.ErrorDialog }.none { it is DialogEvent.HideDialogs })
        assertEquals(null, paths.pathForCsvImport ?: paths.pathForOfxImport ?: paths.pathForBackupImport)
    }

    companion object {
        const val ENTERTAINMENT = "A232A849-1689-54AD-AB01-455446423CA8"
    }
}

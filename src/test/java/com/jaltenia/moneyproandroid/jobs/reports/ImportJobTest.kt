package com.jaltenia.moneyproandroid.jobs.reports

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvTransaction.CsvParameterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** J14: import of a CSV and an OFX file into a balance, as the import screens drive the import manager. */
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

    @Test
    fun csvFileMappedMatchedAndImported() {
        val bank = balance("J14 bank", 0.0)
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
                listOf("J14 Groceries store", 45.5, EXPENSE, FOOD),
                listOf("J14 Paycheck", 1200.0, INCOME, SALARY),
                listOf("J14 Cinema", 12.0, EXPENSE, ENTERTAINMENT),
            ),
            imported(bank.primaryKey)
        )
        assertEquals(3, count("SELECT COUNT(*) FROM importedTransactionLog WHERE balancePrimaryKey = ?", bank.primaryKey))
    }

    @Test
    fun ofxFileImportedIntoBalance() {
        val bank = balance("J14 checking", 500.0)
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
        assertTrue(rows.toString(), rows[0][0].toString().contains("J14 Corner Bakery"))
        assertEquals(2, count("SELECT COUNT(*) FROM importedTransactionLog WHERE balancePrimaryKey = ?", bank.primaryKey))
    }

    /** J2: a CSV file handed to the app (VIEW intent to the launcher) is copied in and waits for the import. */
    @Test
    fun openedCsvFileRoutesToImport() {
        val source = shipped("statement.csv")
        val view = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.fromFile(source))
        val splash = org.robolectric.Robolectric.buildActivity(com.jaltenia.moneyproandroid.ui.SplashActivity::class.java, view).setup().get()
        val next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity ?: org.robolectric.Shadows.shadowOf(splash).nextStartedActivity
        assertEquals(com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity::class.java.name, next.component!!.className)
        assertEquals(view.data, next.data)
        org.robolectric.Robolectric.buildActivity(com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity::class.java, next).setup()
        idle(1000)
        val paths: com.jaltenia.moneyproandroid.logic.MPImportPathManager = dep("providerImportPathManager")
        until("csv import path") { paths.pathForCsvImport != null }
        assertEquals(null, paths.pathForBackupImport)
        val copied = File(paths.pathForCsvImport)
        assertTrue(copied.path, copied.path != source.path && copied.readText() == source.readText())
        assertEquals(MPImportManager.ImportType.CSV, import.checkFile(copied.path))
    }

    companion object {
        const val ENTERTAINMENT = "A232A849-1689-54AD-AB01-455446423CA8"
    }
}

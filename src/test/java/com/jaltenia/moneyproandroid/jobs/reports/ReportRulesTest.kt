/*
 * Checks the rules under the import and report screens by writing files, balances and transactions
 * through the app's own components, then reading what its CSV parser, report manager and date
 * picker model return. Every test builds its data with the helpers it inherits (dep, balance,
 * transaction, await, until). Those helpers poll the database until each write is visible, so a
 * report never runs before its data is stored. The CSV case is asynchronous: it opens a file,
 * starts a parse, waits for the callback and only then reads the parser's columns.
 */
package com.jaltenia.moneyproandroid.jobs.reports

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.DateRangePickerViewModel
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.StandardDateRangePickerModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.nio.charset.Charset
import java.util.Date

/** Rules the report and import jobs rest on: CSV encoding and separator detection, period bounds, currency conversion. */
@RunWith(AppTestRunner::class)
class ReportRulesTest : ReportsJob() {

    /**
     * Writes the byte-order mark, if one is given, followed by the encoded text into one file in
     * the app's files directory. It parses the file through the import manager and returns one
     * list per column, holding the header first and then the values. The test fails if the path is
     * refused or the parse reports false.
     */
    private fun columns(name: String, text: String, charset: Charset, bom: ByteArray = ByteArray(0)): List<List<String>> {
        val file = File(app.filesDir, name).apply { writeBytes(bom + text.toByteArray(charset)) }
        val import: MPImportManager = dep("mPImportManager")
        check(import.initWithFilePath(file.path))
        var parsed: Boolean? = null
        import.startParse(object : MPRunnable<Boolean>() { override fun run() { parsed = result } })
        until("parse $name") { parsed != null }
        assertEquals(name, true, parsed)
        val parser = import.parser as MPCsvParser
        return (0 until parser.columnCount()).map { parser.getColumnDataForIndex(it) }
    }

    @Test
    fun csvEncodingAndSeparatorAreDetected() {
        // The three files differ in charset, separator and line ending. The first is windows-1251
        // with semicolons and CRLF, the second is UTF-16LE with a BOM and tabs, and the third is
        // UTF-8 with commas and a quoted field whose comma must stay inside one cell.
        assertEquals(
            listOf(listOf("Дата", "15.03.2024"), listOf("Описание", "Продукты и хлеб"), listOf("Сумма", "-100,50")),
            columns("cp1251.csv", "Дата;Описание;Сумма\r\n15.03.2024;Продукты и хлеб;-100,50\r\n", Charset.forName("windows-1251"))
        )
        assertEquals(
            listOf(listOf("Date", "2024-03-15"), listOf("Description", "Café crème"), listOf("Sum", "-4.20")),
            columns("utf16.csv", "Date\tDescription\tSum\n2024-03-15\tCafé crème\t-4.20\n", Charsets.UTF_16LE, byteArrayOf(0xFF.toByte(), 0xFE.toByte()))
        )
        assertEquals(
            listOf(listOf("Date", "2024-03-15"), listOf("Payee", "Smith, John"), listOf("Sum", "12.00")),
            columns("utf8.csv", "Date,Payee,Sum\n2024-03-15,\"Smith, John\",12.00\n", Charsets.UTF_8)
        )
    }

    @Test
    fun reportPeriodIncludesBothBoundaryDaysOnly() {
        val wallet = balance("Bounds wallet", 0.0)
        // The end bound is midnight of the last day plus 86,400,000 ms minus 1,000 ms, which is
        // one second before the next day starts.
        val from = day(2023, 2, 1, 0); val to = Date(day(2023, 2, 28, 0).time + 24 * 3600_000L - 1000)
        // The sums 1, 10, 100 and 1000 give each transaction its own digit. A total of exactly 110
        // therefore proves that both boundary moments count and that the ones a second outside do
        // not.
        transaction(wallet, EXPENSE, 1.0, Date(from.time - 1000), FOOD, "before")
        transaction(wallet, EXPENSE, 10.0, from, FOOD, "first moment")
        transaction(wallet, EXPENSE, 100.0, to, FOOD, "last second")
        transaction(wallet, EXPENSE, 1000.0, Date(to.time + 1000), FOOD, "after")
        val reports: MPReportManager = dep("mPReportManager")
        assertEquals(110.0, await { reports.factReport(from, to) }.outcome.value, 0.001)
        assertEquals(setOf("first moment", "last second"), await { reports.transactionsReport(from, to) }.transactions.map { it.description }.toSet())
    }

    @Test
    fun storedAllPeriodOpensTheDateRangePickerOnTheStoredDates() {
        // The stored dates are set while the period type is "all". The picker model is built
        // afterwards, so it must take its start and end from the settings, not from a computed
        // range.
        val settings = await { dataManager.accountSettings() }
        val from = day(2023, 2, 1, 0); val to = day(2023, 2, 28, 0)
        settings.setPeriodBeginDate(from); settings.setPeriodEndDate(to)
        settings.setReportsPeriodType(DateRangePickerViewModel.PeriodTypeAll)
        val picker = StandardDateRangePickerModel(app, settings)
        assertEquals(listOf(from, to), listOf(picker.startDate, picker.endDate))
    }

    @Test
    fun reportsConvertForeignBalancesToTheDefaultCurrency() {
        val currencies: MPCurrencyLogic = dep("mPCurrencyLogic")
        val defaultKey = await { currencies.safeDefaultCurrency() }.primaryKey
        // Takes the first of three codes that differs from the default key (ignoring case) and
        // that exists as a currency. first throws if no code qualifies.
        val foreign = listOf("EUR", "USD", "GBP").first { !it.equals(defaultKey, true) && currencies.getObject(it) != null }
        val currency = currencies.getObject(foreign)!!
        currency.rate = 4.0 // as the currency screen stores it: 1 default = 4 foreign
        currencies.updateObject(currency)
        // Polls the stored row until it carries the new rate, so the balance and report below
        // cannot run against the old rate.
        until("rate saved") { count("SELECT COUNT(*) FROM currency WHERE `key` = ? AND rate = 4.0", currency.primaryKey) == 1 }

        val home = balance("Home wallet", 0.0)
        val abroad = balance("Abroad wallet", 0.0, currency = currency.primaryKey)
        transaction(home, EXPENSE, 30.0, day(2023, 5, 10), FOOD, "home lunch")
        transaction(abroad, EXPENSE, 80.0, day(2023, 5, 11), FOOD, "abroad lunch")
        val fact = await { (dep<MPReportManager>("mPReportManager")).factReport(day(2023, 5, 1, 0), day(2023, 5, 31, 23)) }
        // The home expense counts as is. The foreign one is divided by the rate, so 80 / 4 = 20,
        // and the expected outcome is 30 + 20 = 50.
        assertEquals(30.0 + 80.0 / 4.0, fact.outcome.value, 0.001)
    }
}

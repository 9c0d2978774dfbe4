/*
 * Tests two exports from the transactions report. The first starts a stub backend, seeds an
 * expense, sets CSV as the reports export type and opens the report screen, reaching its private
 * item list and bar button handler by reflection. An export before buying must start no share
 * chooser; after buyGold and the lock manager reporting premium, the chooser must wrap a text/csv
 * send whose stream names a file in the export folder. The second writes a CSV for a two-balance
 * transaction and checks the fourth field's currency.
 */
package com.jaltenia.moneyproandroid.jobs.reports

import android.content.Intent
import android.net.Uri
import android.view.View
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.export.MPExportManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.MPLockManager
import com.jaltenia.moneyproandroid.reports.ReportTransactionsActivityBase
import com.jaltenia.moneyproandroid.ui.reports.ReportTransactionsActivity
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** The transactions report screen exports its list (CSV chosen as export type; PdfDocument has no natives under Robolectric), only once premium is unlocked. */
@RunWith(AppTestRunner::class)
class ReportExportJobTest : ReportsJob() {

    @Test
    fun transactionsReportExportsBehindPremium() {
        val server = AppBackendServer(8787).start()
        // The server is stopped in finally, so its port is freed for later tests even when an
        // assertion fails.
        try {
            val wallet = balance("Export wallet", 100.0)
            transaction(wallet, EXPENSE, 9.99, Date(System.currentTimeMillis() - 60_000), FOOD, "Export lunch")
            await { dataManager.accountSettings() }.setReportsExportType(com.jaltenia.moneyproandroid.datamanager.export.MPExportManager.EXPORT_TYPE_CSV)
            val intent = Intent(app, ReportTransactionsActivity::class.java)
                .putExtra(ReportTransactionsActivityBase.EXTRA_REPORT_TYPE, MPFilterManager.ReportType.Transactions)
            val activity = Robolectric.buildActivity(ReportTransactionsActivity::class.java, intent).setup().get()
            // The list reference is read once and then polled, so this relies on the screen
            // filling that same list rather than swapping in a new one.
            val items = ReportTransactionsActivityBase::class.java.getDeclaredField("reportItems").apply { isAccessible = true }.get(activity) as List<*>
            until("report listed") { items.isNotEmpty() }
            // the export button of the bar
            val export = { ReportTransactionsActivityBase::class.java.getDeclaredMethod("onRightBarButtonClick", View::class.java).apply { isAccessible = true }.invoke(activity, null) }

            // The 500 ms idle gives any chooser time to start; generateSequence then drains every
            // started activity, and none may be the chooser.
            export(); idle(500)
            assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_CHOOSER })

            buyGold(server)
            until("premium unlocked") { (dep<MPLockManager>("mPLockManager")).isPremiumUnlocked() == true }
            export()
            var chooser: Intent? = null
            // The elvis keeps a chooser found on an earlier poll when a later poll returns null or
            // another intent.
            until("share chooser") { chooser = shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser; chooser != null }
            // The chooser carries the real send intent under EXTRA_INTENT, and its type and stream
            // are read from there.
            @Suppress("DEPRECATION") val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("text/csv", send.type)
            @Suppress("DEPRECATION") val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // the shared content URI names the exported file in the app's export folder
            val csv = java.io.File(com.jaltenia.moneyproandroid.datamanager.utils.MPUtils.tempFilePath(app), "export").listFiles()!!
                .single { it.name == shared.lastPathSegment }.readText()
            assertTrue(csv, csv.contains("Export lunch"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun csvTransferWritesTheSecondAmountInTheSecondBalancesCurrency() {
        val currencies: MPCurrencyLogic = dep("mPCurrencyLogic")
        val defaultKey = await { currencies.safeDefaultCurrency() }.primaryKey
        // Takes the first of EUR, USD and GBP that differs from the default key (ignoring case)
        // and exists; first throws if none qualifies.
        val foreign = currencies.getObject(listOf("EUR", "USD", "GBP").first { !it.equals(defaultKey, true) && currencies.getObject(it) != null })!!
        val home = balance("Home wallet", 100.0)
        val abroad = balance("Abroad wallet", 0.0, currency = foreign.primaryKey)
        val t = transactionLogic.createObject()
        t.transactionType = 2; t.cashFlowPrimaryKey = home.primaryKey; t.secondCashFlowPrimaryKey = abroad.primaryKey
        // The two sums differ, 10.0 and 9.0, so the check can tell which amount lands in the
        // fourth field.
        t.sum = 10.0; t.secondSum = 9.0; t.date = day(2023, 5, 10); t.description = "fx transfer"
        transactionLogic.newObject(t)
        until("transfer saved") { count("SELECT COUNT(*) FROM transactions WHERE primaryKey = ?", t.primaryKey) == 1 }
        var csv: File? = null
        // An empty filter list and a May 1 to May 31 range, which covers the transfer dated May
        // 10.
        dep<MPExportManager>("mPExportManager").generate(MPExportManager.EXPORT_TYPE_CSV, ArrayList(), day(2023, 5, 1), day(2023, 5, 31),
            object : MPRunnable<File>() { override fun run() { csv = result } })
        until("csv written") { csv != null }
        // date; sum; balance; second sum; second balance; ...
        val row = csv!!.readLines().single { it.contains("fx transfer") }.split(';')
        // The expected text comes from the app's own formatter with the foreign symbol and decimal
        // places, so it matches whatever format the export uses; row[3] is the fourth
        // semicolon-separated field.
        assertEquals(dep<MPNumberFormatter>("mPNumberFormatter").formatAmount(9.0, foreign.symbol, foreign.decimalPlaces), row[3])
    }
}

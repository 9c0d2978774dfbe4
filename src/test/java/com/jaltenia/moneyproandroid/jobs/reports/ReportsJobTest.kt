/*
 * Writes one wallet and four transactions, three in one month and one in the next, through the
 * app's logic. It then asks the report manager for the fact, transaction, assets, cash flow and
 * net worth reports and checks their figures. Finally it shows that premium stays locked until
 * GOLD is bought, and that the export manager then writes a CSV holding only the period's rows. A
 * local backend server is started first and stopped in finally.
 */
package com.jaltenia.moneyproandroid.jobs.reports

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.export.MPExportManager
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.logic.MPLockManager
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** The reports the Reports tab lists, computed from transactions the test writes; export behind the premium check. */
@RunWith(AppTestRunner::class)
class ReportsJobTest : ReportsJob() {

    @Test
    fun reportsComputeFromWrittenTransactionsAndExportNeedsPremium() {
        val server = AppBackendServer(8787).start()
        try {
            val wallet = balance("Report wallet", 500.0)
            transaction(wallet, INCOME, 1000.0, day(2024, 3, 5), SALARY, "Report salary")
            transaction(wallet, EXPENSE, 30.0, day(2024, 3, 10), FOOD, "Report lunch")
            transaction(wallet, EXPENSE, 20.0, day(2024, 3, 20), FOOD, "Report dinner")
            transaction(wallet, EXPENSE, 99.0, day(2024, 4, 2), FOOD, "Report next month")
            val from = day(2024, 3, 1, 0); val to = day(2024, 3, 31, 23)
            val reports: MPReportManager = dep("mPReportManager")

            val fact = await { reports.factReport(from, to) }
            // Only the salary is income in the period: 1000. Outcome is 30 + 20 = 50; the 99 after
            // the period is left out.
            assertEquals(1000.0, fact.income.value, 0.001)
            assertEquals(50.0, fact.outcome.value, 0.001)
            // A single category key in outcome shows that both meals fall under FOOD.
            assertEquals(listOf(FOOD), fact.outcome.items.map { it.primaryKey })

            val listed = await { reports.transactionsReport(from, to) }.transactions.map { it.description }
            // Only descriptions starting with "Report" are compared; any other listed rows are
            // ignored.
            assertEquals(setOf("Report salary", "Report lunch", "Report dinner"), listed.filter { it.startsWith("Report") }.toSet())

            // the balances tab recounts a balance's sum shortly after its transactions change
            until("wallet sum recounted", 10000) { balanceLogic.getBalance(wallet.primaryKey)?.sum == 1351.0 }
            val assets = await { reports.assetsLiabilitiesReport() }
            val walletItem = assets.allAssetsItem.items.flatMap { it.items }.single { it.primaryKey == wallet.primaryKey }
            assertEquals(500.0 + 1000 - 30 - 20 - 99, walletItem.value, 0.001)

            val cashFlow = await { reports.cashFlowReport(from, to) }.cashFlow.values
            assertTrue(cashFlow.isNotEmpty())
            val netWorth = await { reports.netWorthReport(from, to) }.cashFlow.values
            // The period holds 1000 in and 50 out, so the net worth series must end at a different
            // value than it starts.
            assertNotEquals(netWorth.first(), netWorth.last())

            // export: locked while billing answers unpaid, then through the app's export manager once GOLD is bought
            val lock: MPLockManager = dep("mPLockManager")
            // A != true check passes for both false and null.
            assertTrue(lock.isPremiumUnlocked() != true)
            buyGold(server)
            until("premium unlocked") { lock.isPremiumUnlocked() == true }
            val export: MPExportManager = dep("mPExportManager")
            var file: File? = null
            // The file reaches the test through the callback, so the test polls for it below.
            export.generate(MPExportManager.EXPORT_TYPE_CSV, arrayListOf(), from, to, object : MPRunnable<File>() {
                override fun run() { file = result }
            })
            until("csv export") { file != null }
            val csv = file!!.readText()
            // The CSV must hold rows from the period and must not hold the row dated after it.
            assertTrue(csv, csv.contains("Report lunch") && csv.contains("Report salary") && !csv.contains("Report next month"))
        } finally {
            server.stop()
        }
    }
}

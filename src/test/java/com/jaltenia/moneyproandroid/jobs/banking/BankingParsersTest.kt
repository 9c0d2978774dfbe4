/*
 * Tests the online-banking code's parsers, request building and error mapping under AppTestRunner,
 * inside the running app. Salt Edge transaction pages and Plaid sync pages are parsed from
 * hand-written JSON. Server errors are mapped by the SaltedgeBackendManager, reached by reflection
 * from the model of a ProviderSearchActivity the test builds. Two tests need the app itself: one
 * waits for the profile database, and one takes the transaction logic as a singleton and reads a
 * transaction's time under a changed default time zone.
 */
package com.jaltenia.moneyproandroid.jobs.banking

import com.amplifyframework.api.rest.RestResponse
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.logic.logs.MPLog
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.SaltedgeBackendManager
import onlineBanking.backend.objects.SETransaction
import onlineBanking.backend.parsers.Parser
import onlineBanking.backend.parsers.plaid.PlaidSyncTransactionsParser
import onlineBanking.backend.parsers.saltedge.SERequestToProviderParserTransactions
import onlineBanking.backend.requestParams.SECreateRefreshSessionParams
import onlineBanking.backend.requests.saltedge.SESessionCreateBaseRequest
import onlineBanking.backend.requests.saltedge.SESessionCreateRequest
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.objects.MPOnlineCategory
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.jobs.cloud.singleton
import org.json.JSONObject
import android.content.Intent
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import sync.logic.MPBackendManager
import java.util.Calendar
import java.util.TimeZone

/** Rules the refresh rests on: Salt Edge pages by next_id, Plaid by cursor; provider errors keep their class. */
@RunWith(AppTestRunner::class)
class BankingParsersTest {
    /**
     * One MPLog on the test's app, passed to every parser and manager built here.
     */
    private val log = MPLog(Bank.app)

    /**
     * Only the id changes between transactions, so each page's contents and order show through its
     * ids.
     */
    private fun seTx(id: String) = """{"id":"$id","duplicated":false,"mode":"normal","status":"posted","made_on":"2026-12-01",
        "amount":-1.5,"currency_code":"EUR","description":"d","category":"fuel","extra":{},"account_id":"a","created_at":"","updated_at":""}"""

    @Test
    fun saltedgeTransactionPagesEndWhenNextIdIsNullAndErrorsAreReported() {
        val parser = SERequestToProviderParserTransactions(log)
        // The first page holds t1 and t2 and names t3 as next_id, so the next request starts at
        // t3, which the second read below supplies.
        val first = parser.read(JSONObject("""{"data":[${seTx("t1")},${seTx("t2")}],"meta":{"next_id":"t3","next_page":null}}"""))
        assertEquals(listOf("t1", "t2"), first.transactions.map { it.id })
        assertEquals("t3", first.nextId)
        // A null next_id marks the last page, and a normal page carries no error.
        val last = parser.read(JSONObject("""{"data":[${seTx("t3")}],"meta":{"next_id":null}}"""))
        assertNull(last.nextId)
        assertNull(last.error)
        // A body with only "error" gives no transactions; the error text needs only to end with
        // the error's name.
        val failed = parser.read(JSONObject("""{"error":"ConnectionNotFound"}"""))
        assertTrue(failed.transactions.isEmpty())
        assertTrue(failed.error!!.endsWith("ConnectionNotFound"))
    }

    /** A Salt Edge session request goes to its online-banking route and sends its params as the JSON body. */
    @Test
    fun sessionRequestGoesToItsRouteWithItsParams() {
        // A refresh session for connection "c-1", with null as the second parameter.
        val request = SESessionCreateRequest(SESessionCreateBaseRequest.SESSION_TYPE_REFRESH, SECreateRefreshSessionParams("c-1", null), log)
        assertEquals("/ob/session-refresh", request.path)
        assertEquals("c-1", JSONObject(request.payload).getString("connection_id"))
    }

    @Test
    fun serverErrorsBecomeTheExceptionsCallersMatchOn() {
        // setup() takes the activity through its start, so its injected model and banking logic
        // are real.
        val search = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(Bank.app, ProviderSearchActivity::class.java)).setup().get()
        val backend = search.model().bankingLogic.onlineBackendManager
        // saltedgeManager is private, so it is read by reflection.
        val manager = backend.javaClass.getDeclaredField("saltedgeManager").apply { isAccessible = true }.get(backend) as SaltedgeBackendManager
        // Wraps a status code of 200, the error type and the JSON body into the ServerError that
        // exceptionForError reads.
        fun error(type: String, body: String) = MPBackendManager.CloudResponse.ServerError(RestResponse(200, emptyMap()).code, type, JSONObject(body))
        // A provider error that names its class gives an exception carrying that class.
        val expired = manager.exceptionForError(error("ObBase/ProviderError",
            """{"ErrorType":"ObBase/ProviderError","ProviderError":{"class":"AispConsentExpired","message":"expired","documentation_url":"u"}}"""))
        assertEquals("AispConsentExpired", (expired as SaltedgeBackendManager.SaltedgeProviderErrorException).error.errorClass)
        // With no ProviderError object in the body, the class falls back to
        // "UnknownProviderError".
        val bare = manager.exceptionForError(error("ObBase/ProviderError", """{"ErrorType":"ObBase/ProviderError"}"""))
        assertEquals("UnknownProviderError", (bare as SaltedgeBackendManager.SaltedgeProviderErrorException).error.errorClass)
        // Another error type maps to its own exception class, not to the provider-error one.
        assertTrue(manager.exceptionForError(error("ObBase/CustomerNotFound", "{}")) is MPOnlineBankingBackendManager.CustomerNotFoundException)
    }

    @Test
    fun plaidSyncPageCarriesAddedModifiedRemovedAndTheNextCursor() {
        // The same transaction fills both the added and the modified lists, so each list counts
        // one.
        val tx = """{"transaction_id":"p1","account_id":"a","amount":4.2,"iso_currency_code":"USD","date":"2026-12-01","name":"Shop","pending":false,
            "personal_finance_category":{"primary":"FOOD_AND_DRINK","detailed":"FOOD_AND_DRINK_COFFEE","confidence_level":"HIGH"}}"""
        val page = PlaidSyncTransactionsParser(log).read(JSONObject(
            """{"added":[$tx],"modified":[$tx],"removed":[{"transaction_id":"p0"}],"next_cursor":"c2","has_more":true}"""))
        // The cast fails if the parser returned an error instead of a success.
        val data = (page as Parser.Response.Success).data
        assertEquals(listOf(1, 1, 1), listOf(data.addedTransactions.size, data.modifiedTransactions.size, data.removedTransactions.size))
        assertEquals("c2", data.nextCursor)
        assertTrue(data.hasMore)
        // a page without its cursor is an error, never an empty last page
        assertTrue(PlaidSyncTransactionsParser(log).read(JSONObject("""{"added":[],"modified":[],"removed":[],"has_more":false}""")) is Parser.Response.Error)
    }

    /** An online category asked for by an import id without its "_" part, and stored under no key, is not found. */
    @Test
    fun importIdWithoutItsSeparatorFindsNoOnlineCategory() {
        // The profile database appears only after the app has set it up, so the test waits for it.
        Bank.waitUntil("profile database") { Bank.app.databaseProvider.get().database != null }
        // The context is built directly on the profile database.
        val context = MPContext(Bank.app.databaseProvider.get().database!!)
        assertNull(MPOnlineCategory(log).factoryFetchWithDependencies(context, "1764547200", null, log))
    }

    /** A Salt Edge transaction's own time of day ("extra" time) is its clock time on its day, in a zone away from UTC too. */
    @Test
    fun saltedgeTimeOfDayIsTheClockTimeOnItsDay() {
        // Takes the app's own instance of the transaction logic.
        val transactions = singleton<MPOnlineBankingTransactionLogic>()
        // The day comes from madeOn and the time of day from extra's "time" field.
        val tx = SETransaction(id = "t1", status = "posted", madeOn = "2026-12-01", amount = -1.5, description = "d", category = "fuel",
            extra = JSONObject("""{"time":"01:30:00"}"""))
        val zone = TimeZone.getDefault()
        // Tokyo is nine hours ahead of UTC, so a time put on UTC would read back as 10:30 here,
        // and the assertion tells the two apart.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            // single() fails unless exactly one transaction is generated.
            val date = transactions.generateOBTransactions(listOf(tx), "a", "fake_bank_xf", null).single().transaction.date
            // The Calendar uses the changed default zone, so it shows the clock time in Tokyo.
            val at = Calendar.getInstance().apply { time = date }
            assertEquals(listOf(2026, Calendar.DECEMBER, 1, 1, 30),
                listOf(at[Calendar.YEAR], at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        } finally {
            // Restored in finally, so later tests in the same JVM keep the original zone even if
            // the assertion fails.
            TimeZone.setDefault(zone)
        }
    }
}

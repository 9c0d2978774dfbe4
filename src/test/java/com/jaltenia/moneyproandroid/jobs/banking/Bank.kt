package com.jaltenia.moneyproandroid.jobs.banking

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import onlineBanking.logic.MPOnlineBankingConnectionManager.CheckConnectionResult
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.objects.MPOBProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sync.logic.auth.MPAuthManager
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Shared steps of the banking part's tests: the app, the local backend's sandbox bank, waiting, sign-in. */
internal object Bank {
    val app: MPApplication get() = ApplicationProvider.getApplicationContext()

    /** Advances the main looper until [condition] holds (background threads do the work meanwhile). */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The next screen [activity] starts of the kind [cls] (others it starts meanwhile are passed over). */
    fun nextStarted(activity: android.app.Activity, cls: Class<*>, what: String): Intent {
        var next: Intent? = null
        waitUntil(what) {
            next = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == cls.name }
            next != null
        }
        return next!!
    }

    /** Runs a suspend call off the main thread while the main looper keeps turning; returns its result. */
    fun <T> call(what: String, block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        waitUntil(what, 30_000) { job.isCompleted }
        @Suppress("OPT_IN_USAGE")
        return job.getCompleted()
    }

    /** A call to the local backend (its /test/ routes); the reply's Response object. */
    fun backend(method: String, path: String, body: String? = null): JSONObject {
        val c = URL("http://127.0.0.1:8787$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().use { it.readText() }
        return JSONObject(text).getJSONObject("Response")
    }

    /** The user at the bank's sign-in page (the connect URL the app opened): where the page sends the browser. */
    fun signInAtBank(connectUrl: String): String {
        val c = URL(connectUrl).openConnection() as HttpURLConnection
        c.instanceFollowRedirects = false
        check(c.responseCode == 302) { "connect page answered ${c.responseCode}" }
        return c.getHeaderField("Location")
    }

    /** Connect as the search screen does: a connect session, the user at the bank's page, the connection kept. */
    fun connect(logic: MPOnlineBankingLogic, provider: MPOBProvider): String {
        val web = call("connect") { logic.connectionManager.connectToProviderIfNeeded(provider) }.getOrThrow()
        check(web is CheckConnectionResult.ShowWeb) { "$web" }
        val back = signInAtBank((web as CheckConnectionResult.ShowWeb).url)
        call("connection check") { logic.providerManager.checkProviderForConnect(provider) }.getOrThrow()
        return back.substringAfter("connection_id=")
    }

    fun calls(): List<String> = backend("GET", "/test/ob").getJSONArray("Calls").let { a -> (0 until a.length()).map { a.getString(it) } }

    /** The app's sign-in manager (the one the e-mail sign-in screen uses); signs a new user up and in. */
    fun signUp(email: String, password: String = "Gr33n-Apple-Tree!"): MPAuthManager {
        val intent = Intent(app, EmailLoginActivity::class.java).putExtra(EmailLoginActivity.PARAM_IS_STRICT_MODE, false)
        val auth = Robolectric.buildActivity(EmailLoginActivity::class.java, intent).setup().get().model().syncAuthManager
        com.jaltenia.moneyproandroid.jobs.cloud.awaitSignedOut(auth)
        val user = call("sign-up") { auth.signUp(email, "Ann", password) }
        check(user.isSuccess) { "sign-up failed: ${user.exceptionOrNull()}" }
        return auth
    }

    /** A Salt Edge bank "Fake Bank" (two accounts) and a Plaid institution, as the test's sandbox bank. */
    const val BANK = """{"Providers":[
        {"code":"fake_bank_xf","name":"Fake Bank","country_code":"XF","accounts":[
          {"id":"acc-1","name":"Checking","nature":"account","balance":1250.5,"currency_code":"EUR","transactions":[
            {"id":"tx-1","made_on":"2026-12-01","amount":-12.5,"description":"Coffee Shop","category":"coffee shops"},
            {"id":"tx-2","made_on":"2026-12-02","amount":2000.0,"description":"Salary ACME","category":"income"},
            {"id":"tx-3","made_on":"2026-12-03","amount":-60.0,"description":"Gas Station","category":"transport"}]},
          {"id":"acc-2","name":"Card","nature":"credit_card","balance":-80.0,"currency_code":"EUR"}]},
        {"code":"other_union_xf","name":"Other Credit Union","country_code":"XF"},
        {"code":"ins_9","name":"Plain Savings Bank","source":"Plaid","accounts":[{"id":"p-acc","name":"Plaid Checking","balance":10.0,"currency_code":"USD","transactions":[
            {"id":"p-1","made_on":"2026-12-01","amount":4.5,"description":"Coffee","category":"FOOD_AND_DRINK_COFFEE"},
            {"id":"p-2","made_on":"2026-12-02","amount":20.0,"description":"Fuel","category":"TRANSPORTATION_GAS"},
            {"id":"p-3","made_on":"2026-12-03","amount":-100.0,"description":"Refund","category":"GENERAL_MERCHANDISE"}]}]}
      ],"PageSize":2}"""
}

/** Values of the first column of a query on the current profile's database. */
internal fun Bank.rows(sql: String, vararg args: String): List<String?> {
    waitUntil("profile database") { app.databaseProvider.get().database != null }
    return app.databaseProvider.get().database!!.rawQuery(sql, args).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }
}

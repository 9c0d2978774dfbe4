package com.jaltenia.moneyproandroid.jobs.banking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.jobs.banking.Bank.app
import com.jaltenia.moneyproandroid.jobs.banking.Bank.backend
import com.jaltenia.moneyproandroid.jobs.banking.Bank.calls
import com.jaltenia.moneyproandroid.jobs.banking.Bank.nextStarted
import com.jaltenia.moneyproandroid.jobs.banking.Bank.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchScreenModel
import com.jaltenia.moneyproandroid.jobs.data.Data
import onlineBanking.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Find a bank, pass the GOLD gate with the test's own purchase, connect through Salt Edge, pick accounts. */
@RunWith(AppTestRunner::class)
class ConnectBankJobTest {

    @Test
    fun findBankPassGoldGateConnectAndPickAccounts() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            val email = "ann.connect@example.com"
            val auth = Bank.signUp(email)

            // the bank search: the provider list comes as the server's ZIP; the search filters it
            val search = Robolectric.buildActivity(ProviderSearchActivity::class.java, Intent(app, ProviderSearchActivity::class.java)).setup().get()
            val model: ProviderSearchScreenModel = search.model()
            waitUntil("providers loaded") { model.state.value.providers != null }
            model.onSearchTextChanged("bank")
            waitUntil("search result") { model.state.value.providers?.size == 2 }
            assertEquals(setOf("Fake Bank", "Plain Savings Bank"), model.state.value.providers!!.map { it.name }.toSet())
            val fake = model.state.value.providers!!.first { it.name == "Fake Bank" }.uid

            // GOLD gate: billing unpaid, the click asks for the subscription and no session is requested
            model.onProviderClick(fake)
            Bank.call("settle") { kotlinx.coroutines.delay(1000) }
            assertNull(shadowOf(search).nextStartedActivity)
            assertFalse(calls().any { it.contains("session-create") })

            // the test's own purchase: the backend holds it, the next sign-in brings it to the app
            backend("POST", "/test/purchases", """{"ProductId":"com.jaltenia.moneyproandroid.subscription_gold_1","CognitoId":"${auth.getCognitoUserId()}"}""")
            Bank.call("sign out") { auth.signOut() }
            Bank.call("sign in") { auth.signIn(email, "Gr33n-Apple-Tree!", false) }
            val billing = model.javaClass.getDeclaredField("billingManager").apply { isAccessible = true }.get(model) as MPBillingManager
            waitUntil("GOLD") { billing.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD) }

            // connect: a Salt Edge customer and a connect session are made, the web page opens on its URL
            model.onProviderClick(fake)
            val toWeb = nextStarted(search, WebActivity::class.java, "web page")
            val connectUrl = toWeb.getStringExtra(WebActivity.EXTRA_LOAD_URL)!!
            assertTrue(connectUrl, connectUrl.startsWith("http://127.0.0.1:8787/ob-connect/"))
            val web = Robolectric.buildActivity(WebActivity::class.java, toWeb).setup().get()
            val webView = web.findViewById<WebView>(R.id.web_view)
            assertEquals(connectUrl, shadowOf(webView).lastLoadedUrl)

            // the user signs in at the bank; its page sends the web view back to the app's return URL
            val back = Bank.signInAtBank(connectUrl)
            assertTrue(back, back.startsWith("http://127.0.0.1:8787/connect/saltedge?connection_id="))
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, back)
            val toAccounts = nextStarted(web, AccountListActivity::class.java, "account list")

            // pick accounts: all are offered selected; Done creates one online balance for each
            val listScreen = Robolectric.buildActivity(AccountListActivity::class.java, toAccounts).setup().get()
            val list = listScreen.model()
            waitUntil("accounts") { list.accounts.value != null }
            assertEquals(listOf("Checking", "Card"), list.accounts.value!!.map { it.name })
            // none is connected yet, so the user can tap each row to leave it out (only a connected account's row is disabled)
            waitUntil("account rows") { Data.clickableRow(listScreen, "Checking") != null && Data.clickableRow(listScreen, "Card") != null }
            for (name in listOf("Checking", "Card")) assertNull(name, Data.clickableRow(listScreen, name)!!.config.getOrNull(SemanticsProperties.Disabled))
            list.onDoneClick()
            waitUntil("online balances") {
                Bank.rows("SELECT obAccountIdentifier FROM balance WHERE isDeleted = 0 AND obAccountIdentifier <> ''").size == 2
            }
            assertEquals(setOf("acc-1", "acc-2"), Bank.rows("SELECT obAccountIdentifier FROM balance WHERE obAccountIdentifier <> ''").toSet())

            // a Plaid institution asks the backend for a Link token, which the Link screen opens with
            model.onProviderClick(model.state.value.providers!!.first { it.name == "Plain Savings Bank" }.uid)
            val toLink = nextStarted(search, WebActivity::class.java, "Plaid Link")
            assertTrue(toLink.getStringExtra(WebActivity.EXTRA_LOAD_URL)!!.startsWith("link-sandbox-"))
            assertEquals(1, backend("GET", "/test/ob").getInt("LinkTokens"))
        } finally {
            server.stop()
        }
    }

    /** The bank's page asks for a file to upload: it gets the file the user picks, and no file when the picker is cancelled. */
    @Test
    fun bankPageGetsTheFileTheUserPicks() {
        val toWeb = Intent(app, WebActivity::class.java).putExtra(WebActivity.EXTRA_PROVIDER_UID, "Saltedge|fake_bank_xf")
            .putExtra(WebActivity.EXTRA_LOAD_URL, "http://127.0.0.1:8787/ob-connect/upload")
        val web = Robolectric.buildActivity(WebActivity::class.java, toWeb).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        val answers = ArrayList<List<Uri>?>()
        val statement = Uri.parse("content://downloads/statement.pdf")
        for ((resultCode, data) in listOf(Activity.RESULT_OK to Intent().setData(statement), Activity.RESULT_CANCELED to null)) {
            assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers += it?.toList() }, params))
            shadowOf(web).receiveResult(shadowOf(web).nextStartedActivityForResult.intent, resultCode, data)
        }
        assertEquals(listOf(listOf(statement), null), answers)
    }
}

package com.jaltenia.moneyproandroid.jobs.banking

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.jobs.banking.Bank.app
import com.jaltenia.moneyproandroid.jobs.banking.Bank.backend
import com.jaltenia.moneyproandroid.jobs.banking.Bank.nextStarted
import com.jaltenia.moneyproandroid.jobs.banking.Bank.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.plaid.link.result.LinkInstitution
import com.plaid.link.result.LinkSuccess
import com.plaid.link.result.LinkSuccessMetadata
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.OAuthRedirectActivity
import onlineBanking.ui.WebActivity
import onlineBanking.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * By region: on a US device the connect screen offers Plaid; Link opens with the backend's link token, the bank's
 * OAuth page returns to the app's redirect URL, which reopens Link; Link's success makes the item and the accounts
 * are picked. Choosing Salt Edge instead opens the bank search with Salt Edge banks only.
 */
@RunWith(AppTestRunner::class)
class PlaidLinkJobTest {
    private val linkActivity = "com.plaid.internal.link.LinkActivity"

    /** The result Link hands back (its classes are made only inside the SDK, so through their JVM constructors). */
    private fun linkSuccess(publicToken: String, institutionId: String, name: String): LinkSuccess {
        val institution = LinkInstitution::class.java.getDeclaredConstructor(String::class.java, String::class.java).newInstance(institutionId, name)
        val metadata = LinkSuccessMetadata::class.java.getDeclaredConstructor(LinkInstitution::class.java, List::class.java, String::class.java, String::class.java)
            .newInstance(institution, emptyList<Any>(), "link-session-1", "{}")
        return LinkSuccess::class.java.getDeclaredConstructor(String::class.java, LinkSuccessMetadata::class.java).newInstance(publicToken, metadata)
    }

    @Test
    fun regionPicksPlaidLinkOAuthReturnsToTheAppAndAccountsArePicked() {
        val server = Data.startServer()
        try {
            backend("POST", "/test/ob", Bank.BANK)
            Bank.signUp("ann.link@example.com")
            val connectCtl = Robolectric.buildActivity(ConnectActivity::class.java, Intent(app, ConnectActivity::class.java)).setup()
            val connect = connectCtl.get()
            val model = connect.model()
            assertEquals(MPOBProvider.Source.Plaid, model.selectedSource.value) // the device's locale is en-US

            // Connect asks the backend for a link token; the Link screen opens with it (once the screen is up and listens for it)
            Data.shown()
            model.onConnectClick()
            val toWeb = nextStarted(connect, WebActivity::class.java, "Plaid Link screen")
            val token = toWeb.getStringExtra(WebActivity.EXTRA_LOAD_URL)!!
            assertTrue(token, token.startsWith("link-sandbox-"))
            // Link runs on a phone: a screen that can be held upright (the test device names no screen features)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT, true)
            val webCtl = Robolectric.buildActivity(WebActivity::class.java, toWeb).setup()
            val web = webCtl.get()
            val link = shadowOf(web).nextStartedActivityForResult
            assertEquals(linkActivity, link.intent.component?.className)

            // the bank's OAuth page sends the browser to the app's redirect URL: it opens the app's redirect screen
            val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PARAM_REDIRECT_URI_PLAID + "?oauth_state_id=st-1"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(OAuthRedirectActivity::class.java.name, app.packageManager.resolveActivity(redirect, 0)?.activityInfo?.name)
            val oauth = Robolectric.buildActivity(OAuthRedirectActivity::class.java, redirect).setup().get()
            val back = nextStarted(oauth, WebActivity::class.java, "return to the Link screen")
            assertEquals(OAuthRedirectActivity.ACTION_OAUTH_RETURN, back.action)
            webCtl.newIntent(back)
            val again = shadowOf(web).nextStartedActivityForResult // Link goes on with the same token
            assertEquals(linkActivity, again.intent.component?.className)

            // Link ends with the user's institution and a public token: the item is made, the accounts offered
            val success = linkSuccess("public-sandbox-7", "ins_9", "Plain Savings Bank")
            shadowOf(web).receiveResult(again.intent, 96171, Intent().putExtra("link_result", success))
            val toAccounts = nextStarted(web, AccountListActivity::class.java, "account list")
            assertEquals(1, backend("GET", "/test/ob").getJSONArray("Items").length())
            val list = Robolectric.buildActivity(AccountListActivity::class.java, toAccounts).setup().get().model()
            waitUntil("accounts") { list.accounts.value != null }
            assertEquals(listOf("Plaid Checking"), list.accounts.value!!.map { it.name })
            list.onDoneClick()
            waitUntil("online balance") { Bank.rows("SELECT 1 FROM balance WHERE obAccountIdentifier = 'p-acc' AND isDeleted = 0").size == 1 }

            // the user chooses Salt Edge for the region: the bank search lists Salt Edge banks only
            model.onProviderSourceSelected(MPOBProvider.Source.Saltedge)
            model.onConnectClick()
            val toSearch = nextStarted(connect, ProviderSearchActivity::class.java, "bank search")
            val search = Robolectric.buildActivity(ProviderSearchActivity::class.java, toSearch).setup().get().model()
            waitUntil("providers") { search.state.value.providers != null }
            search.onSearchTextChanged("n") // in the names of all three banks
            waitUntil("Salt Edge banks only") { search.state.value.providers?.map { it.name }?.toSet() == setOf("Fake Bank", "Other Credit Union") }
            assertEquals(MPOBProvider.Source.Saltedge, Robolectric.buildActivity(ConnectActivity::class.java, Intent(app, ConnectActivity::class.java)).setup().get().model().selectedSource.value)
        } finally {
            server.stop()
        }
    }
}

/*
 * Starts each flow at the launcher or splash screen and follows every intent an activity starts,
 * building the next activity from that intent. It checks which screen follows: getting started
 * when nothing is bought, the tabs when premium is bought, the lock screen when the profile has a
 * password, and the paywall for a signed-in user who has not paid. Purchases are set up with
 * storeReportsPremium against the backend server each test starts on port 8787. Waits use the
 * shared helpers, which move Robolectric's main looper clock and give background work real time.
 */
package com.jaltenia.moneyproandroid.jobs.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.text.AnnotatedString
import com.android.billingclient.api.Purchase
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.ui.SplashActivity
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher, MainActivity's paywall routing and the getting-started screens, with billing unpaid. */
@RunWith(AppTestRunner::class)
class StartJobTest {
    private lateinit var server: AppBackendServer

    /**
     * Each test starts its own backend server, on the same port the shared post helper calls.
     */
    @Before fun startServer() { server = AppBackendServer(8787).start() }

    @After fun stopServer() = server.stop()

    @Test
    fun firstRunWithoutPurchaseGoesThroughGettingStarted() {
        // The launcher activity is read from the manifest, so the test follows whatever activity
        // it names; the !! fails if there is none.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // asSubclass turns a launcher class that is not an Activity into a ClassCastException
        // instead of a bad build.
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)).setup().get()
        val toMain = next(splash)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        // MainActivity is built with the very intent the splash started, so any extras it carries
        // take part.
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        val toVideo = next(main)
        assertEquals(VideoActivity::class.java.name, toVideo.component!!.className)

        val video = Robolectric.buildActivity(VideoActivity::class.java, toVideo).setup().get()
        idle(1)
        click(video, app.getString(R.string.ContinueButtonTitle))
        val toFeatures = next(video)
        assertEquals(FeaturesActivity::class.java.name, toFeatures.component!!.className)

        val features = Robolectric.buildActivity(FeaturesActivity::class.java, toFeatures).setup().get()
        var after: Intent? = null
        // The loop makes up to 12 taps. Each one presses the last clickable node on screen and
        // stops as soon as a tap starts an activity. If none starts within the 12 taps, after
        // stays null and the assert below throws.
        for (page in 0 until 12) {
            idle(1)
            click(features, null)
            idle(1)
            // nextStartedActivity removes the intent it returns, so each check sees only what that
            // tap started.
            after = shadowOf(features).nextStartedActivity
            if (after != null) break
        }
        // Not signed in and no purchase: the features end at sign-in or the subscription screen, never the tabs.
        assertTrue(after!!.component!!.className in listOf(SignInActivity::class.java.name, SubscriptionActivity::class.java.name))

        // Both screens show their content: sign-in the first review of the shipped reviews.json, the paywall its restore button.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        idle(2)
        assertTrue(texts(signIn).toString(), "Keeps all my accounts and budgets in one place." in texts(signIn))
        val subscription = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        idle(2)
        assertTrue(texts(subscription).toString(), app.getString(R.string.FSRestoreSubscriptions) in texts(subscription))
    }

    @Test
    fun purchaseOpensTheFiveTabsOneByOne() {
        buyPremium()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(splash)).setup().get()
        // The tabs are checked only after the main model's paywall processing has finished.
        waitFor { !main.model.paywallProcessing.value }
        settle()
        // The current year as text, which the Today page is expected to show in its date.
        val year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR).toString()
        // Each tab by its title in the tab bar, and what its page shows: the date, the profile's default balance,
        // the budget of the empty period, the report list, the settings.
        val tabs = listOf<Pair<Int, (List<String>) -> Boolean>>(
            R.string.Today to { t -> t.any { year in it } },
            R.string.BalancePageTitle to { t -> "Wallet" in t },
            R.string.InOutcomePageTitle to { t -> app.getString(R.string.NoTransactions) in t },
            R.string.ReportsPageTitle to { t -> t.containsAll(listOf(app.getString(R.string.FactReportTitle), app.getString(R.string.FutureBalanceReportTitle))) },
            R.string.MoreControllerTitle to { t -> t.containsAll(listOf(app.getString(R.string.LanguageTitle), app.getString(R.string.AboutButtonTitle))) },
        )
        // Tab titles are listed in page order, so a title clicked at position i must leave
        // currentPage at index i.
        for ((index, tab) in tabs.withIndex()) {
            click(main, app.getString(tab.first))
            settle()
            assertEquals(index, main.model.currentPage.value.index)
            // the page's rows come with its data, which the app loads in the background
            try { waitFor { tab.second(texts(main)) } } catch (e: AssertionError) { throw AssertionError("tab $index: ${texts(main)}", e) }
        }
        // The app stayed on its tabs: no paywall or getting-started screen was started.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun profileWithPasswordOpensTheLockScreenFirst() {
        buyPremium()
        val accounts = (app as MPApplication).accountManager
        val account = accounts.current
        // The account gets a full password rather than a simple one. runBlocking saves it before
        // the splash starts, so MainActivity reads the locked profile.
        account.isSimplePassword = false
        account.setPassword("Secret-42")
        runBlocking { accounts.updateAccount(account) }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(splash)).setup().get()
        // With a password set, the lock screen is the first activity MainActivity starts.
        val toLogin = next(main)
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        idle(1)

        type(login, "wrong-1")
        click(login, app.getString(R.string.LoginButtonTitle))
        // A wrong password gives the error toast and leaves the lock screen open.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ErrorLoginMessage) }
        assertTrue(!login.isFinishing)

        type(login, "Secret-42")
        click(login, app.getString(R.string.LoginButtonTitle))
        // The right password closes the lock screen with RESULT_OK, and the main model's paywall
        // processing then ends.
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        waitFor { !main.model.paywallProcessing.value }
    }

    @Test
    fun purchaseTheBackendReportsCanceledKeepsThePaywall() {
        // A purchase the backend marks canceled leaves the billing manager without premium.
        assertTrue(!storeReportsPremium(canceled = true).isPremiumPurchased())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(splash)).setup().get()
        // A canceled purchase routes to the video screen, as on a first run with no purchase.
        assertEquals(VideoActivity::class.java.name, next(main).component!!.className)
    }

    @Test
    fun signedInUserWithoutPurchaseGoesToThePaywall() {
        // An account is signed up through the cloud jobs' helper before the app starts.
        com.jaltenia.moneyproandroid.jobs.cloud.signUp("ann.unpaid@example.com")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(splash)).setup().get()
        assertEquals(SubscriptionActivity::class.java.name, next(main).component!!.className)
        // Processing is still true while the paywall is shown.
        assertTrue(main.model.paywallProcessing.value)
    }

    /**
     * Sets up a valid premium purchase and asserts the billing manager reports it before the test
     * goes on.
     */
    private fun buyPremium() = assertTrue(storeReportsPremium(canceled = false).isPremiumPurchased())
}

/*
 * Drives the paywall, the subscription settings, the language and theme lists, About and What's
 * new as a user would, through the shared tap and text helpers. Each test gets its own backend
 * server on port 8787, the port the shared post helper calls. Purchases are set up on both sides
 * before a buy or a refresh: the backend is told of the purchase, and BillingClient.ownPurchase
 * gives it to the store account. Results are read from the billing manager, the screens' view
 * models, started intents and saved preferences.
 */
package com.jaltenia.moneyproandroid.jobs.screens

import android.app.Activity
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.MPThemeManagerBaseKotlin
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManagerBase
import com.jaltenia.moneyproandroid.jobs.cloud.singleton
import com.jaltenia.moneyproandroid.jobs.reports.ReportsJob
import com.jaltenia.moneyproandroid.jobs.start.app
import com.jaltenia.moneyproandroid.jobs.start.click
import com.jaltenia.moneyproandroid.jobs.start.clickAfter
import com.jaltenia.moneyproandroid.jobs.start.clickLink
import com.jaltenia.moneyproandroid.jobs.start.next
import com.jaltenia.moneyproandroid.jobs.start.settle
import com.jaltenia.moneyproandroid.jobs.start.storeReportsPremium
import com.jaltenia.moneyproandroid.jobs.start.texts
import com.jaltenia.moneyproandroid.jobs.start.type
import com.jaltenia.moneyproandroid.jobs.start.waitFor
import com.jaltenia.moneyproandroid.ui.WhatsNewActivity
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionScreenModel
import com.jaltenia.moneyproandroid.ui.compose.languageListActivity.LanguageListActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListActivity
import com.jaltenia.stubs.server.AppBackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The paywall, the Plus/Gold dialog and the subscription settings, and language, theme, About and What's new, from their screens. */
@RunWith(AppTestRunner::class)
class ScreensJobTest {
    private lateinit var server: AppBackendServer

    /**
     * A new server is started before every test and stopped after it, so no test reuses another's
     * server instance.
     */
    @Before fun startServer() { server = AppBackendServer(8787).start() }

    @After fun stopServer() = server.stop()

    /**
     * This is a getter, so the manager is fetched through singleton on every use rather than held
     * in a field.
     */
    private val billing get() = singleton<MPBillingManager>()

    @Test
    fun paywallShowsPricesBuyCancelsRestoresTakesASharingCodeAndBuysWhatTheStoreHolds() {
        val paywall = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // settle(3000) runs 30 rounds, each moving the main looper's clock by 100 ms and then
        // sleeping 20 ms in real time.
        settle(3000)
        // Plus and Gold pages with the billing stand-in's prices (a US store: the paywall opens on Gold).
        val plus = app.getString(R.string.MoneyProSubscriptionTypePlus).uppercase()
        val gold = app.getString(R.string.MoneyProSubscriptionTypeGold).uppercase()
        val buy = app.getString(R.string.PurchaseButtonTitle)
        // waitFor polls up to 60 times, with a one-second idle and a 50 ms sleep each time, and
        // throws if the buy label never appears.
        waitFor { buy in texts(paywall) }
        // The screen's texts are the failure message, so a missing label shows what was actually
        // drawn, dialog windows included.
        assertTrue(texts(paywall).toString(), texts(paywall).containsAll(listOf(app.getString(R.string.UnlockMoneyPro), plus, gold,
            "\$4.99", "\$24.99", "\$39.99", buy, app.getString(R.string.FSRestoreSubscriptions), app.getString(R.string.MoneyProAccountTitle))))
        // click presses the last clickable node whose text equals the uppercased PLUS label
        // exactly.
        click(paywall, plus)
        waitFor { "\$2.99" in texts(paywall) }
        assertTrue(texts(paywall).toString(), texts(paywall).containsAll(listOf("\$2.99", "\$14.99", "\$24.99", buy)))

        // Buying runs the store's buy flow, which ends as the user's cancel: nothing bought, the paywall stays.
        val results = mutableListOf<Boolean>()
        // An Unconfined coroutine runs in this thread until its first suspension, so collect is
        // already running when launch returns, before the buy click.
        val listener = CoroutineScope(Dispatchers.Unconfined).launch { billing.purchaseResultFlow.collect { results += it } }
        click(paywall, buy)
        waitFor { results.isNotEmpty() }
        // Cancelling the collector keeps the later buy at the end of the test from adding to
        // results.
        listener.cancel()
        settle()
        // Exactly one result, and it is false: one failed purchase, no success.
        assertEquals(listOf(false), results)
        assertFalse(paywall.isFinishing)
        assertEquals(null, shadowOf(paywall).nextStartedActivity)

        // Restore: the store's account owns nothing, so the paywall stays and nothing unlocks.
        click(paywall, app.getString(R.string.FSRestoreSubscriptions))
        settle(3000)
        // Each nextStartedActivity call removes one intent from the queue, so the sequence drains
        // every started intent until null; implicit intents give a null class name.
        val started = generateSequence { shadowOf(paywall).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.toString(), MainActivity::class.java.name in started)
        // Restore must leave premium, Themes and Goals all off.
        assertFalse(billing.isPremiumPurchased() || billing.isFeatureAvailable(Feature.Themes) || billing.isFeatureAvailable(Feature.Goals))

        click(paywall, gold)
        settle()
        // The model is read from the paywall's own ViewModelStore, the store its screen reads from
        // when it uses the default provider.
        val model = ViewModelProvider(paywall)[SubscriptionScreenModel::class.java]
        assertEquals(SubscriptionScreenModel.CurrentPage.Gold, model.currentPage.value)

        // The QR button beside GOLD opens the code entry; a code nobody issued is refused by the backend.
        clickAfter(paywall, gold)
        // clickAfter presses the clickable node right after the last GOLD node, and throws if GOLD
        // is the last clickable.
        settle()
        assertTrue(texts(paywall).toString(), app.getString(R.string.FSEnterReceivedCodeInfo) in texts(paywall))
        // type fills the last text field in the activity's own window only, not one in a dialog
        // window.
        type(paywall, "12345678")
        click(paywall, app.getString(R.string.MFASubmitButton))
        // The refusal shows up first as the model's Error state; the message is checked after a
        // further settle.
        waitFor { model.state.value == State.Error }
        settle(500)
        assertTrue(texts(paywall).toString(), app.getString(R.string.MPCInvalidInvitationCode) in texts(paywall))
        // A refused code must not turn on Sync.
        assertFalse(billing.isFeatureAvailable(Feature.Sync))

        // The store's account owns the GOLD month (the stand-in's own call; the backend holds it): the same buy now
        // brings that purchase, the app validates it, GOLD unlocks and the paywall leaves for the tabs.
        val order = "GPA.paywall-" + System.nanoTime()
        // The order id includes nanoTime, so each run sends the backend a purchase id and token it
        // has not seen before.
        server.registerPurchase("""{"ProductId":"${MPProductIdManagerBase.ANDROID_GOLD_1M}","PurchaseId":"$order","Token":"token-$order","PackageName":"${app.packageName}"}""")
        // The store purchase uses the same order id, product and token as the backend's record,
        // with purchaseState 0 and acknowledged set.
        BillingClient.ownPurchase(app, Purchase("""{"orderId":"$order","packageName":"${app.packageName}","productId":"${MPProductIdManagerBase.ANDROID_GOLD_1M}","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-$order","acknowledged":true}""", ""))
        // The Gold page is selected again before the buy.
        click(paywall, gold)
        settle()
        click(paywall, buy)
        // Goals turning on marks the end of validation; only after that is the started activity
        // checked.
        waitFor { billing.isFeatureAvailable(Feature.Goals) }
        // next polls the started-activity queue for up to 60 one-second idles and throws if
        // nothing was started.
        assertEquals(MainActivity::class.java.name, next(paywall).component!!.className)
    }

    @Test
    fun subscriptionSettingsShowTheGoldPlanAndOpenTheStore() {
        // Unpaid: nothing to show, the screen closes.
        val unpaid = Robolectric.buildActivity(SubscriptionSettingsActivity::class.java).setup().get()
        settle()
        // With nothing bought, the screen finishes itself right after setup.
        assertTrue(unpaid.isFinishing)

        // An anonymous ReportsJob subclass is made only to reach its buyGold helper, which is
        // passed this test's server.
        object : ReportsJob() {}.buyGold(server)
        assertTrue(billing.isFeatureAvailable(Feature.Goals))
        val settings = Robolectric.buildActivity(SubscriptionSettingsActivity::class.java).setup().get()
        settle()
        assertFalse(settings.isFinishing)
        assertTrue(texts(settings).toString(), texts(settings).any { app.getString(R.string.MoneyProSubscriptionTypeGold) in it })
        // clickLink takes the last text equal to the label and calls the listener of its first
        // clickable link annotation.
        clickLink(settings, app.getString(R.string.SubscriptionOpenStorePlayButtonTitle))
        val store = next(settings)
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Only the prefix is checked; the sku that follows is not compared.
        assertTrue(store.dataString!!, store.dataString!!.startsWith("https://play.google.com/store/account/subscriptions?sku="))
    }

    @Test
    fun languageThemeAboutAndWhatsNew() {
        val languages = Robolectric.buildActivity(LanguageListActivity::class.java).setup().get()
        settle()
        click(languages, "Dansk")
        settle(1500)
        // Picking the Dansk row switches the language manager to code da and closes the list with
        // RESULT_OK.
        assertEquals("da", singleton<MPLanguageManager>().currentLanguage.code)
        assertTrue(languages.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(languages).resultCode)

        // A premium theme unpaid: previewed, the Plus dialog on leaving, then reverted.
        val themeManager = singleton<MPThemeManager>()
        // Reads the default preferences file, named packageName + "_preferences" (mode 0 is
        // private), and gives null when no theme was ever saved.
        fun savedTheme() = app.getSharedPreferences(app.packageName + "_preferences", 0).getString(MPThemeManagerBaseKotlin.PREFS_KEY_THEME, null)
        val themes = Robolectric.buildActivity(ThemeListActivity::class.java).setup().get()
        settle()
        click(themes, app.getString(R.string.theme_1))
        settle()
        assertEquals("theme_1", themeManager.currentThemeFlow.value)
        // theme_1 is only previewed: the flow shows it, but it was not saved.
        assertTrue(savedTheme() != "theme_1")
        // The first back press shows the Plus dialog instead of closing the list.
        themes.onBackPressedDispatcher.onBackPressed()
        settle()
        // The Plus dialog: its unlock pages, and its plans priced by the store (subscribe, no store error).
        assertFalse(themes.isFinishing)
        // The dialog draws in its own window, which texts reaches through the windows whose
        // context leads back to this activity.
        waitFor { app.getString(R.string.SubscribeNowButtonTitle) in texts(themes) }
        assertTrue(texts(themes).toString(), app.getString(R.string.UnlockTitlePage0) in texts(themes))
        assertFalse(texts(themes).toString(), app.getString(R.string.StoreErrorMessage) in texts(themes))
        assertFalse(singleton<MPBillingManager>().isFeatureAvailable(Feature.Themes))
        // A second back press leaves the dialog; the preview reverts to theme_0 and the list
        // finishes.
        themes.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals("theme_0", themeManager.currentThemeFlow.value)
        assertTrue(themes.isFinishing)

        // Unlocked (the premium purchase): the chosen theme stays and the screen closes on leaving.
        assertTrue(storeReportsPremium(canceled = false).isPremiumPurchased())
        val unlocked = Robolectric.buildActivity(ThemeListActivity::class.java).setup().get()
        settle()
        click(unlocked, app.getString(R.string.theme_1))
        settle()
        unlocked.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(unlocked.isFinishing)
        // With premium bought, leaving the list saves the chosen theme instead of reverting it.
        assertEquals("theme_1", savedTheme())

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        settle()
        assertTrue(texts(about).toString(), texts(about).any { it.endsWith("2.11.71.937") })
        click(about, app.getString(R.string.WhatsNewTitle))
        val toWhatsNew = next(about)
        assertEquals(WhatsNewActivity::class.java.name, toWhatsNew.component!!.className)
        // What's new is built from the intent About started, so any extras in it reach the new
        // activity.
        val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java, toWhatsNew).setup().get()
        settle()
        assertTrue(texts(whatsNew).toString(), texts(whatsNew).any { it.endsWith("2.11.71.937") })
    }
}

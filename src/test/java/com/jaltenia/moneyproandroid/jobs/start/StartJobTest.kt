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

/** J1: the launcher, MainActivity's paywall routing and the getting-started screens, with billing unpaid. */
@RunWith(AppTestRunner::class)
class StartJobTest {
    private lateinit var server: AppBackendServer
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun startServer() { server = AppBackendServer(8787).start() }

    @After fun stopServer() = server.stop()

    @Test
    fun firstRunWithoutPurchaseGoesThroughGettingStarted() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)).setup().get()
        val toMain = next(splash)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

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
        for (page in 0 until 12) {
            idle(1)
            click(features, null)
            idle(1)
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
    fun profileWithPasswordOpensTheLockScreenFirst() {
        buyPremium()
        val accounts = (app as MPApplication).accountManager
        val account = accounts.current
        account.isSimplePassword = false
        account.setPassword("Secret-42")
        runBlocking { accounts.updateAccount(account) }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(splash)).setup().get()
        val toLogin = next(main)
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        idle(1)

        type(login, "wrong-1")
        click(login, app.getString(R.string.LoginButtonTitle))
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ErrorLoginMessage) }
        assertTrue(!login.isFinishing)

        type(login, "Secret-42")
        click(login, app.getString(R.string.LoginButtonTitle))
        waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        waitFor { !main.model.paywallProcessing.value }
    }

    @Test
    fun purchaseTheBackendReportsCanceledKeepsThePaywall() {
        assertTrue(!storeReportsPremium(canceled = true).isPremiumPurchased())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(splash)).setup().get()
        assertEquals(VideoActivity::class.java.name, next(main).component!!.className)
    }

    private fun buyPremium() = assertTrue(storeReportsPremium(canceled = false).isPremiumPurchased())

    /**
     * The store reports an owned unlock_all purchase that the backend holds (canceled or not); the app validates it
     * with the backend, as after its store refresh. Returns the app's billing manager once the validation is over.
     */
    private fun storeReportsPremium(canceled: Boolean): MPBillingManager {
        val order = "GPA.start-" + System.nanoTime()
        val token = "token-$order"
        val sku = "com.jaltenia.moneyproandroid.unlock_all"
        post("/test/purchases", JSONObject().put("ProductId", sku).put("PurchaseId", order).put("Token", token)
            .put("Canceled", if (canceled) 1 else 0))
        val billing = Robolectric.buildActivity(AboutActivity::class.java).create().get().billingManager
        val storePurchase = Purchase(JSONObject().put("orderId", order).put("packageName", app.packageName).put("productId", sku)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
            .put("acknowledged", true).toString(), "")
        val validation = thread { runBlocking { billing.handlePurchases(listOf(storePurchase)) } }
        waitFor { !validation.isAlive }
        return billing
    }

    private fun post(path: String, body: JSONObject) {
        val c = URL("http://127.0.0.1:8787$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        assertEquals(200, c.responseCode)
        c.inputStream.close()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(60) {
            if (condition()) return
            idle(1)
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    /** Types [text] into the screen's (only) text field. */
    private fun type(activity: Activity, text: String) {
        val field = nodes(activity.window.decorView).last { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle(1)
    }

    private fun texts(activity: Activity): List<String> =
        nodes(activity.window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The next activity the given one starts, waiting for the app's background work. */
    private fun next(activity: Activity): Intent {
        repeat(60) {
            idle(1)
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("${activity.javaClass.simpleName} started nothing")
    }

    /** Clicks the last clickable node whose text is [text] (any clickable button when null). */
    private fun click(activity: Activity, text: String?) {
        val node = nodes(activity.window.decorView).last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (text == null || n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text })
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}

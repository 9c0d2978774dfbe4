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

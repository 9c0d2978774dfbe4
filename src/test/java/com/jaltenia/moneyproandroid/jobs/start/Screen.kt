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
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/** What the start and screens job tests share: a user's taps on Compose screens, and a purchase the backend holds. */

internal val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

internal fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Lets animations and the pager come to rest: the clock advances in small steps, so each frame runs, and the app's background work gets real time between them. */
internal fun settle(millis: Long = 2000) = repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

internal fun waitFor(condition: () -> Boolean) {
    repeat(60) {
        if (condition()) return
        idle(1)
        Thread.sleep(50)
    }
    throw AssertionError("condition not met")
}

/** The next activity the given one starts, waiting for the app's background work. */
internal fun next(activity: Activity): Intent {
    repeat(60) {
        idle(1)
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("${activity.javaClass.simpleName} started nothing")
}

internal fun nodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts on screen, dialogs' windows included. */
internal fun texts(activity: Activity): List<String> = (listOf(activity.window.decorView) + dialogRoots(activity)).flatMap { root ->
    nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } + viewTexts(root)
}

private fun viewTexts(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
    is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Root views of the dialogs the activity shows (their own windows, whose context wraps the activity). */
private fun dialogRoots(activity: Activity): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    @Suppress("UNCHECKED_CAST")
    val views = global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
    fun owner(c: android.content.Context?): Activity? = when (c) {
        is Activity -> c
        is android.content.ContextWrapper -> owner(c.baseContext)
        else -> null
    }
    return views.filter { it !== activity.window.decorView && owner(it.context) === activity }
}

/** The semantics nodes on screen, dialogs' windows included. */
internal fun screenNodes(activity: Activity): List<SemanticsNode> = (listOf(activity.window.decorView) + dialogRoots(activity)).flatMap { nodes(it) }

private fun clickables(activity: Activity): List<SemanticsNode> = screenNodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

private fun SemanticsNode.hasText(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

/** Clicks the last clickable node whose text is [text] (any clickable button when null). */
internal fun click(activity: Activity, text: String?) {
    val node = clickables(activity).last { text == null || it.hasText(text) }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Clicks the clickable node that follows the one whose text is [text] (an icon button beside a labelled one). */
internal fun clickAfter(activity: Activity, text: String) {
    val all = clickables(activity)
    all[all.indexOfLast { it.hasText(text) } + 1].config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the screen's (last) text field. */
internal fun type(activity: Activity, text: String) {
    val field = nodes(activity.window.decorView).last { it.config.getOrNull(SemanticsActions.SetText) != null }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    idle(1)
}

internal fun post(path: String, body: JSONObject) {
    val c = URL("http://127.0.0.1:8787$path").openConnection() as HttpURLConnection
    c.requestMethod = "POST"; c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write(body.toString().toByteArray()) }
    assertEquals(200, c.responseCode)
    c.inputStream.close()
}

/**
 * The store's account owns an unlock_all purchase (the billing stand-in's own call) that the backend holds (canceled
 * or not); the app's store refresh finds it and validates it with the backend. Returns the app's billing manager once
 * the validation is over.
 */
internal fun storeReportsPremium(canceled: Boolean): MPBillingManager {
    val order = "GPA.start-" + System.nanoTime()
    val token = "token-$order"
    val sku = "com.jaltenia.moneyproandroid.unlock_all"
    post("/test/purchases", JSONObject().put("ProductId", sku).put("PurchaseId", order).put("Token", token)
        .put("Canceled", if (canceled) 1 else 0))
    val billing = Robolectric.buildActivity(AboutActivity::class.java).create().get().billingManager
    val storePurchase = Purchase(JSONObject().put("orderId", order).put("packageName", app.packageName).put("productId", sku)
        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
        .put("acknowledged", true).toString(), "")
    BillingClient.ownPurchase(app, storePurchase)
    val validation = thread { runBlocking { billing.syncPurchasesFromStore() } }
    waitFor { !validation.isAlive }
    return billing
}

/** Taps the link inside the text [text] (a LinkAnnotation, as HyperLink draws it). */
internal fun clickLink(activity: Activity, text: String) {
    val annotated = nodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.last { it.text == text }
    val link = annotated.getLinkAnnotations(0, annotated.length).first().item as androidx.compose.ui.text.LinkAnnotation.Clickable
    link.linkInteractionListener!!.onClick(link)
}

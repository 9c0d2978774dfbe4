/*
 * Drives the app through its screens without assertions. start loops: it builds the activity an
 * intent names, runs the main looper, prints the texts, saves a screenshot and then polls for the
 * next started activity. texts walks both classic view trees and Compose semantics trees.
 */
package com.jaltenia.moneyproandroid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): runs the app in its host, Robolectric. Starts the app backend's local
 * stand-in, then the manifest's launcher activity, follows each activity it starts, prints the texts
 * on each screen and saves a PNG of it under target/start/. Not part of the normal test run.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // Started before any activity and stopped in finally, so port 8787 is released even if an
        // activity fails to build.
        val server = AppBackendServer(8787).start()
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val out = File("target/start").apply { mkdirs() }
            var step = 0
            // At most 10 screens are followed, so an app that keeps starting screens still ends
            // the run.
            while (intent != null && step < 10) {
                step++
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                // Two seconds of looper time let posted work and the first layout finish before
                // texts and the screenshot are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                val root = activity.window.decorView
                println("== $step ${cls.name}")
                texts(root).forEach { println("   $it") }
                save(root, File(out, "$step-${cls.simpleName}.png"))
                // the app's background work (paywall check, backend reachability) may start the next one later
                intent = null
                // Polls up to 20 times, each idling 500ms of looper time plus 50ms of real sleep,
                // which gives about 10 seconds of looper time per screen.
                for (wait in 0 until 20) {
                    // A start may be recorded on the application or on the activity, so both
                    // shadows are checked.
                    intent = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
                    if (intent != null) break
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(50)
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun texts(view: View): List<String> = when {
        // A Compose host is read through its semantics tree, because its texts are not TextViews.
        view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.rootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { semanticsTexts(it) }

    private fun save(root: View, file: File) {
        // Width and height are kept at least 1 because createBitmap rejects a zero size, as for a
        // view not yet laid out.
        val w = root.width.coerceAtLeast(1); val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved $file")
    }
}

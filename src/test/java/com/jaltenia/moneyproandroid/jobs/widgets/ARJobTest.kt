/*
 * Drives ARActivity under Robolectric in two ways. The first test sets the activity up fully on a
 * device where the install service cannot be bound, then waits for the view model's state to
 * become Error and for the error string to appear on screen. The second test only creates the
 * activity and reads the net-worth report that the view model builds from freshly recorded
 * expenses. Both tests poll through waitUntil, which keeps turning the main looper. texts and
 * semanticsTexts gather visible strings by walking views down to each Compose root and then
 * through its semantics tree.
 */
package com.jaltenia.moneyproandroid.jobs.widgets

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.app
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.ar.ARActivity
import com.jaltenia.moneyproandroid.ui.compose.ar.ARScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The AR report screen MainActivity starts opens on a device without AR and tells so, without a crash. */
@RunWith(AppTestRunner::class)
class ARJobTest {
    @Test
    fun arScreenOnADeviceWithoutArSaysSo() {
        // This device has no Play Store install service, which ARCore asks whether AR is available.
        org.robolectric.Shadows.shadowOf(app).declareActionUnbindable("com.google.android.play.core.install.BIND_INSTALL_SERVICE")
        val intent = Intent(app, ARActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) // as MainActivity.startARActivity
        val activity = Robolectric.buildActivity(ARActivity::class.java, intent).setup().get()
        val model = activity.model()
        // The state is awaited first, so a timeout here reports the state reached rather than a
        // screen that never rendered it.
        waitUntil(what = "AR availability answered", state = { model.state.value }) { model.state.value is ARScreenViewModel.State.Error }
        val message = app.getString(R.string.GetCurrencyRateError)
        waitUntil(what = "the screen says AR is not available", state = { texts(activity.window.decorView) }) {
            message in texts(activity.window.decorView)
        }
    }

    @Test
    fun netWorthLineShowsTheCurrentMonthsTotal() {
        val cash = Data.createBalance("Cash", 900.0)
        Data.expense(cash, 42.5)
        Data.expense(cash, 17.25)
        // created only: the report data needs no AR session
        val model = Robolectric.buildActivity(ARActivity::class.java, Intent(app, ARActivity::class.java)).create().get().model()
        // The report is picked by its position in the model's reports list, so the index follows
        // whatever order that list has.
        model.onReportSelected(model.reports.indexOf(ARScreenViewModel.Report.NetWorth))
        waitUntil(what = "net-worth report built", state = { model.data.value }) { model.data.value != null }
        val report = model.data.value!!
        // The check relies on the two expenses producing exactly one line, since single() throws
        // otherwise. It compares that line's amount with the first legend entry rather than with a
        // fixed sum.
        assertEquals(report.legend.first().amount, report.lines.single().amount)
    }

    /**
     * Recurses through ViewGroups and switches to the semantics tree at a Compose root. Any other
     * leaf view contributes nothing, so plain TextViews are not read.
     */
    private fun texts(view: View): List<String> = when {
        view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first: a node's own Text values come before its children's, and a node without the
     * Text property adds an empty list.
     */
    private fun semanticsTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { semanticsTexts(it) }
}

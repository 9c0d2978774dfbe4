/*
 * Checks that advanced settings outlive their screen, changing them through one set of view models
 * or through taps and reading them back from models of a freshly built AdvancedSettingsActivity.
 * Helpers build a new screen on each call and find a switch by the row text that precedes it in
 * the semantics tree. Other tests wire MPAnalyticManager with an executor that runs work at once
 * and a connector that records observers, and check that a destroyed screen's models stop
 * updating. The last two cover the sales mailing choice for a signed-out user with a legacy flag,
 * and for a signed-in user whose backend goes away.
 */
package com.jaltenia.moneyproandroid.jobs.data

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableBase
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DailyReminderSettingsModel
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsScreenModel
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DecimalSettingsScreenModel
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.EmailNotificationSettingsModel
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.GDPRAnalyticSettingsModel
import com.jaltenia.moneyproandroid.jobs.cloud.signUp
import com.jaltenia.moneyproandroid.jobs.cloud.singleton
import com.jaltenia.moneyproandroid.jobs.start.click as tap
import com.jaltenia.moneyproandroid.jobs.start.nodes
import com.jaltenia.moneyproandroid.jobs.start.texts
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.TransactionReminderSettingsModel
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticDataManager
import com.jaltenia.moneyproandroid.logic.analytics.AnalyticSettings
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.MPLog
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import sync.logic.auth.MPAuthManager
import java.util.Observer

/** Advanced settings of the data layer, changed on the settings screen, read back by a new screen. */
@RunWith(AppTestRunner::class)
class SettingsJobTest {
    /**
     * Each call builds and sets up a new activity.
     */
    private fun screen() = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get().also { Data.shown() }
    /**
     * A provider over a fresh activity gives new model instances, which show a change only if it
     * was kept outside the earlier models.
     */
    private fun models() = ViewModelProvider(screen())

    /** The state of the switch of the row titled [title] (the row's text comes before its switch in the screen's semantics). */
    private fun switchOf(screen: AdvancedSettingsActivity, title: String): ToggleableState? {
        Data.layOut(screen.window.decorView)
        val all = nodes(screen.window.decorView)
        // indexOfFirst gives -1 when no node carries the title, and null is then returned.
        val row = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }
        // From the title's node onward, the first node with a toggle state is taken, so a row
        // without its own switch would report the next row's.
        return if (row < 0) null else all.drop(row).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }
    }

    @Test
    fun analyticsRemindersAndDecimalsAreKept() {
        val mode = MPNotificationManager.notificationModes().last()
        models().let { m ->
            m[GDPRAnalyticSettingsModel::class.java].onAnalyticEnabledClick(false)
            m[TransactionReminderSettingsModel::class.java].onSelect(mode)
            m[DailyReminderSettingsModel::class.java].apply { onReminderStatusChanged(true); onTimeSet(7, 30) }
            m[DecimalSettingsScreenModel::class.java].onDecimalSettingsChanged(transactionDecimalEnabled = true, balanceDecimalEnabled = false)
        }

        // A second provider over another new activity; its models must read back what the first
        // set wrote.
        val again = models()
        assertEquals(false, again[GDPRAnalyticSettingsModel::class.java].analyticEnabled.value)
        assertEquals(mode, again[TransactionReminderSettingsModel::class.java].selectedMode.value)
        // The whole UI state is compared: reminder on, at 7:30.
        assertEquals(DailyReminderSettingsModel.UIState(true, DailyReminderSettingsModel.ReminderTime(7, 30)),
            again[DailyReminderSettingsModel::class.java].uiState.value)
        val decimals = again[DecimalSettingsScreenModel::class.java]
        assertEquals(true, decimals.transactionDecimalEnabled.value)
        assertEquals(false, decimals.balanceDecimalEnabled.value)
    }

    /** With analytics on, a new analytics manager hands its data-change observer to the data layer, even when the database executor runs that connect at once. */
    @Test
    fun analyticsSubscribesToDataChangesWhenTheConnectRunsAtOnce() {
        val settings = singleton<AnalyticSettings>().apply { setAnalyticDisabled(false) }
        // Delegates every IExecutor member to the shared database executor except execute, which
        // runs the runnable on the calling thread before returning.
        val atOnce = object : IExecutor by singleton<MPDatabaseExecutor>() {
            override fun execute(runnable: MPDatabaseRunnable, notify: Boolean, result: MPRunnableBase?) = runnable.run()
        }
        val connected = mutableListOf<Observer?>()
        // Records each observer given to connect instead of passing it on; all other members go to
        // the shared data manager.
        val connector = object : IMPObserverConnector by singleton<MPDataManager>() {
            override fun connect(event: MPDataManagerEvent?, observer: Observer, register: Boolean) { connected += observer }
        }
        // Only construction is needed, since the assertion reads what the connector recorded
        // during it; one auth manager fills both auth parameters.
        MPAnalyticManager(Data.app, singleton<MPAuthManager>(), singleton<MPAuthManager>(), singleton<AnalyticDataManager>(), settings,
            atOnce, singleton<MPEventBus>(), connector, singleton<MPLog>())
        // single fails unless exactly one observer was connected.
        assertNotNull(connected.single())
    }

    /** The reminder, decimals, analytics and mailing rows open backdrops with their switches; a switch turned there is turned when the screen is opened again. */
    @Test
    fun backdropsShowTheirSwitchesAndKeepAChoice() {
        fun s(id: Int) = Data.app.getString(id)
        // Each pair is a row title and the texts its backdrop must show; the first of them is the
        // switch that is tapped and compared.
        val backdrops = listOf(
            R.string.ReminderSettingsTitle to listOf(R.string.ReminderSettingsSwitchTitle, R.string.ReminderSettingsTimeTitle),
            R.string.DecimalSettingsTitle to listOf(R.string.TransactionsPageTitle, R.string.HelpPageTitle3, R.string.UnlockTitlePage0, R.string.ReportsPageTitle),
            R.string.GDPRAnalyticCellTitle to listOf(R.string.GDPRAnalyticShare),
            R.string.NotificationTitle to listOf(R.string.SettingsMailingTipsAndRecommendations, R.string.SettingsMailingSalesAndPromotions))
        // Taps the row, waits for its backdrop's rows and returns the state of its first switch.
        fun open(screen: AdvancedSettingsActivity, row: Int, switches: List<Int>): ToggleableState {
            // tap is the imported click helper, aliased.
            tap(screen, s(row))
            // The backdrop counts as open only when the first switch has a state and every listed
            // text is present.
            Data.waitUntil(what = "${s(row)} backdrop") { switchOf(screen, s(switches[0])) != null && texts(screen).containsAll(switches.map(::s)) }
            return switchOf(screen, s(switches[0]))!!
        }

        val first = screen()
        // chosen keeps, for each backdrop in list order, the switch state reached after its tap.
        val chosen = backdrops.map { (row, switches) ->
            val before = open(first, row, switches)
            tap(first, s(switches[0]))
            var after = before
            // A missing state during the change counts as before; after holds the last state read,
            // and the wait ends once it differs from before.
            Data.waitUntil(what = "${s(switches[0])} turned") { (switchOf(first, s(switches[0])) ?: before).also { after = it } != before }
            first.hideBackdrop()
            Data.settle(500)
            after
        }

        val again = screen()
        // zip pairs each backdrop with the state chosen for it; the backdrop's title is the
        // assertion message.
        backdrops.zip(chosen).forEach { (backdrop, state) ->
            assertEquals(s(backdrop.first), state, open(again, backdrop.first, backdrop.second))
            again.hideBackdrop()
            Data.settle(500)
        }
    }

    /** The models of a closed settings screen no longer follow the shared settings. */
    @Test
    fun closedScreenModelsStopFollowingTheSettings() {
        val settings = singleton<MPCommonSettingsBase>()
        // The controller is kept so the activity can be driven through its lifecycle below.
        val closed = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup()
        val m = ViewModelProvider(closed.get())
        val advanced = m[AdvancedSettingsScreenModel::class.java]
        val reminder = m[DailyReminderSettingsModel::class.java]
        val decimals = m[DecimalSettingsScreenModel::class.java]
        fun seen() = listOf(advanced.decimalSettingsInfo.value, reminder.uiState.value.reminderEnabled, decimals.budgetDecimalEnabled.value)
        // Read while the activity is still alive, as the baseline.
        val before = seen()
        // The settings are flipped only after destroy, so any change in seen would come from
        // models that still observe them.
        closed.pause().stop().destroy()
        settings.setAlwaysDisplayDecimalPartForBudget(!settings.alwaysDisplayDecimalPartForBudget())
        settings.setReminderNotificationEnabled(!settings.reminderNotificationEnabled())
        assertEquals(before, seen())
    }

    /** A signed-out user's sales choice is kept once the legacy ads flag was read into it. */
    @Test
    fun salesChoiceOutlivesTheLegacyAdsFlag() {
        // commit writes the legacy flag synchronously, before any settings model reads the
        // preferences.
        Data.app.getSharedPreferences("MoneyPro", 0).edit().putBoolean("AdvertisingManager.AdsDisabled", true).commit()
        // Each call builds a new screen and waits until its mailing info has loaded.
        fun mailing() = models()[EmailNotificationSettingsModel::class.java].also { Data.waitUntil(what = "mailing settings") { it.mailingInfo.value != null } }
        // The sales choice starts true because of the legacy flag, and is then turned off.
        mailing().apply { assertEquals(true, mailingInfo.value!!.salesAndPromotions) }.setSalesAndPromotionsModelModelChecked(false)
        Data.settle(500)
        // A new screen still reports false, so the legacy flag does not override the stored choice
        // again.
        assertEquals(false, mailing().mailingInfo.value!!.salesAndPromotions)
    }

    /** A signed-in user's mailing switch that the backend could not store goes back to the stored choice. */
    @Test
    fun mailingSwitchGoesBackWhenTheBackendFails() {
        // A local server for the signed-in user's backend calls, stopped in finally whatever the
        // outcome.
        val server = Data.startServer()
        try {
            signUp("mia.mailing@example.com")
            val mailing = models()[EmailNotificationSettingsModel::class.java]
            Data.waitUntil(what = "mailing settings") { mailing.mailingInfo.value != null }
            // Stopping the server before the change makes the backend store of the switch fail.
            server.stop()
            mailing.setSalesAndPromotionsModelModelChecked(true)
            // Waits for salesAndPromotions to read false again after being set to true.
            Data.waitUntil(what = "switch put back") { mailing.mailingInfo.value!!.salesAndPromotions == false }
        } finally {
            server.stop()
        }
    }
}

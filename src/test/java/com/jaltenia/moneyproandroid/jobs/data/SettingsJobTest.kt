package com.jaltenia.moneyproandroid.jobs.data

import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DailyReminderSettingsModel
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DecimalSettingsScreenModel
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.GDPRAnalyticSettingsModel
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.TransactionReminderSettingsModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** J15: advanced settings of the data layer, changed on the settings screen, read back by a new screen. */
@RunWith(AppTestRunner::class)
class SettingsJobTest {
    private fun models() = ViewModelProvider(Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get().also { Data.shown() })

    @Test
    fun analyticsRemindersAndDecimalsAreKept() {
        val mode = MPNotificationManager.notificationModes().last()
        models().let { m ->
            m[GDPRAnalyticSettingsModel::class.java].onAnalyticEnabledClick(false)
            m[TransactionReminderSettingsModel::class.java].onSelect(mode)
            m[DailyReminderSettingsModel::class.java].apply { onReminderStatusChanged(true); onTimeSet(7, 30) }
            m[DecimalSettingsScreenModel::class.java].onDecimalSettingsChanged(transactionDecimalEnabled = true, balanceDecimalEnabled = false)
        }

        val again = models()
        assertEquals(false, again[GDPRAnalyticSettingsModel::class.java].analyticEnabled.value)
        assertEquals(mode, again[TransactionReminderSettingsModel::class.java].selectedMode.value)
        assertEquals(DailyReminderSettingsModel.UIState(true, DailyReminderSettingsModel.ReminderTime(7, 30)),
            again[DailyReminderSettingsModel::class.java].uiState.value)
        val decimals = again[DecimalSettingsScreenModel::class.java]
        assertEquals(true, decimals.transactionDecimalEnabled.value)
        assertEquals(false, decimals.balanceDecimalEnabled.value)
    }
}

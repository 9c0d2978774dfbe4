/*
 * Keeps the daily reminder screen's state in step with the common settings store and regenerates
 * notifications after each change. uiState is filled from commonSettings when the model is created
 * and whenever the store calls the registered observer, which is removed when the view model is
 * cleared. Toggling the reminder updates uiState at once as well as the store, while setting a
 * time writes only the store.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DailyReminderSettingsModel @Inject constructor(
    private val notificationManager: MPNotificationManager,
    private val commonSettings: MPCommonSettingsBase
) : ViewModel() {

    private var _uiState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    data class ReminderTime(
        val hourOfDay: Int,
        val minutes: Int
    ) {

        // Applies the hour and minutes to today's date and formats the result in the locale's
        // short time style, so ReminderTime(19, 0) gives "7:00 PM" under a US locale.
        fun description(): String {
            val time = MPDateUtils.dateWithTime(Date(), hourOfDay, minutes)
            return SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(time)
        }
    }

    data class UIState(
        val reminderEnabled: Boolean = false,
        val reminderTime: ReminderTime = ReminderTime(19, 0)
    )

    /**
     * Held in a field so that the function reference registered in init is the same one removed in
     * onCleared.
     */
    private val settingsObserver: () -> Unit = {
        _uiState
            .update {
                it.copy(
                    reminderEnabled = commonSettings.reminderNotificationEnabled(),
                    reminderTime = ReminderTime(
                        commonSettings.reminderNotificationHour(),
                        commonSettings.reminderNotificationMinute()
                    )
                )
            }
    }

    init {
        // Loads the current values before registering, so uiState is correct even if no change
        // notification ever arrives.
        settingsObserver()
        commonSettings.addObserver(settingsObserver)
    }

    override fun onCleared() {
        super.onCleared()
        commonSettings.removeObserver(settingsObserver)
    }

    fun onReminderStatusChanged(isEnabled: Boolean) {
        _uiState.update { it.copy(reminderEnabled = isEnabled) }
        commonSettings.setReminderNotificationEnabled(isEnabled)
        updateNotifications()
    }

    fun onTimeSet(hourOfDay: Int, minutes: Int) {
        commonSettings.setReminderNotificationHour(hourOfDay)
        commonSettings.setReminderNotificationMinute(minutes)
        updateNotifications()
    }

    private fun updateNotifications() {
        notificationManager.generateNotifications()
    }
}

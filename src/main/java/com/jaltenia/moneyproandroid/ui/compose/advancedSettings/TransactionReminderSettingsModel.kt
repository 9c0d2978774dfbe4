/*
 * Lets the user pick one transaction reminder mode from a checkmark list. The view model seeds
 * selectedMode from the common settings and, on each selection, updates the LiveData and then
 * persists the mode. The composable draws one row per mode and marks the row equal to the observed
 * selection.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.ui.compose.listItems.CheckmarkListItem

import javax.inject.Inject

class TransactionReminderSettingsModel @Inject constructor(
    private val commonSettings: MPCommonSettingsBase
) : ViewModel() {

    private var _selectedMode = MutableLiveData<Int>(commonSettings.notificationMode())
    val selectedMode: LiveData<Int>
        get() = _selectedMode

    fun onSelect(mode: Int) {
        _selectedMode.value = mode
        commonSettings.setNotificationMode(mode)
    }
}

@Composable
fun TransactionReminderSettings(
    model: TransactionReminderSettingsModel = viewModel(),
    onDismiss: () -> Unit
) {
    val state = model.selectedMode.observeAsState()

    // Rows appear in the order notificationModes() returns them, and each title comes from
    // AdvancedSettingsScreenModel.notificationMode.
    MPNotificationManager.notificationModes().forEach {
        CheckmarkListItem(
            title = stringResource(id = AdvancedSettingsScreenModel.notificationMode(it)),
            selected = state.value == it,
            onClick = {
                model.onSelect(it)
                onDismiss()
            }
        )
    }
}

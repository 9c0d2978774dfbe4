/*
 * Holds the analytics opt-in state for the settings screen. It is seeded from the analytics
 * manager when the model is created and written back to the manager on each toggle.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager

import javax.inject.Inject

class GDPRAnalyticSettingsModel @Inject constructor (
    private val analyticManager: MPAnalyticManager
): ViewModel() {

    /**
     * The value is read only once, at construction, so later changes made to the manager elsewhere
     * do not appear here.
     */
    private var _analyticEnabled = MutableLiveData<Boolean>(analyticManager.isAnalyticEnabled)
    val analyticEnabled: LiveData<Boolean>
        get() = _analyticEnabled

    fun onAnalyticEnabledClick(isEnabled: Boolean) {
        _analyticEnabled.value = isEnabled

        if (isEnabled) {
            analyticManager.enableAnalytic()
        } else {
            analyticManager.disableAnalytic()
        }
    }
}

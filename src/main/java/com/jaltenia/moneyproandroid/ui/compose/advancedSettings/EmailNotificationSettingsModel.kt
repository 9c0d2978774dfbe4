/*
 * Loads the user's mailing preferences in the background and lets the screen toggle either of two
 * flags, saving each change. _mailingInfo is what the screen shows and stays null until the first
 * load finishes. currentMailingInfo holds the settings last loaded or saved, so a failed save can
 * roll the screen back to it.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import utils.MPMailingManager

class EmailNotificationSettingsModel @Inject constructor(
    private val mailingManager: MPMailingManager
) : ViewModel() {

    /**
     * Unset until the initial load or a successful save assigns it, which is why the failure path
     * checks isInitialized.
     */
    private lateinit var currentMailingInfo: MPMailingManager.MailingSettings;

    private val _mailingInfo = MutableLiveData<MPMailingManager.MailingSettings>(null)

    init {
        viewModelScope.launch {
            currentMailingInfo = mailingManager.mailingSettings()
            _mailingInfo.value = currentMailingInfo
        }
    }

    val mailingInfo: LiveData<MPMailingManager.MailingSettings>
        get() = _mailingInfo

    /**
     * Rebuilds the settings and keeps the other flag as shown. If nothing has loaded yet, the
     * other flag falls back to false.
     */
    fun setTipsAndRecommendationsModelChecked(isChecked: Boolean) {
        _mailingInfo.value = MPMailingManager.MailingSettings(
            isChecked,
            _mailingInfo.value?.salesAndPromotions ?: false
        )
        saveMailingInfo()
    }

    fun setSalesAndPromotionsModelModelChecked(isChecked: Boolean) {
        _mailingInfo.value = MPMailingManager.MailingSettings(
            _mailingInfo.value?.tipsAndRecommendations ?: false,
            isChecked
        )
        saveMailingInfo()
    }

    private fun saveMailingInfo() {
        // The UI value is updated first and then persisted in the background. A failed save puts
        // the switches back to the settings last loaded or saved.
        _mailingInfo.value?.let {
            // Each toggle starts its own save with the snapshot taken at call time, so quick
            // toggles can finish in any order.
            viewModelScope.launch {
                mailingManager.updateMailingState(it)
                    .onSuccess { saved -> currentMailingInfo = saved }
                    .onFailure { if (::currentMailingInfo.isInitialized) _mailingInfo.value = currentMailingInfo }
            }
        }
    }

}

/*
 * Keeps the language names and the selected index, both derived from MPLanguageManager. A tap
 * updates the index, asks the manager to change language, and finishes the activity with RESULT_OK
 * one second later. checkCurrentLanguage re-syncs the index when the manager's current language no
 * longer matches the selected entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.languageListActivity

import android.app.Activity
import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.milliseconds

@HiltViewModel
class LanguageListScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val languageManager: MPLanguageManager,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    val languages = languageManager.languages().map { it.name }
    /**
     * The starting index is the position of the entry whose code equals the current language's
     * code. If the current code is the third entry it starts at 2, and if no code matches,
     * indexOfFirst gives -1 and no row is checked.
     */
    private var _selectedLanguageIndex = MutableLiveData(languageManager.languages().indexOfFirst { it.code == languageManager.currentLanguage.code })
    val selectedLanguageIndex: LiveData<Int> get() = _selectedLanguageIndex

    fun onLanguageClicked(index: Int) {
        // An index outside the names list is only logged, and nothing changes.
        val name = languages.getOrNull(index)
        if (name == null) {
            logger.d(this.tag(), "WARNING! no index $index in languages list")
            return
        }
        logger.d(this.tag(), "Language selected: $name")
        _selectedLanguageIndex.value = index
        // The index was checked against the names captured at construction, so it selects the
        // matching entry only while languages() keeps the same order.
        languageManager.changeLanguage(languageManager.languages()[index])
        // The coroutine runs in viewModelScope, so it is cancelled with the model, and
        // finishActivity runs one second after the tap.
        viewModelScope.launch {
            delay(1000.milliseconds)
            finishActivity(ActivityResult(Activity.RESULT_OK, null))
        }
    }

    fun checkCurrentLanguage() {
        // Nothing happens until the LiveData holds a value.
        val selectedLanguageIndex = selectedLanguageIndex.value ?: return
        // An index of -1 or past the end stops the check here, so a selection that matched no code
        // is not corrected by this method.
        val selectedLanguage = languageManager.languages().getOrNull(selectedLanguageIndex) ?: return
        val currentLanguage = languageManager.currentLanguage
        if (selectedLanguage.code != currentLanguage.code) {
            logger.d(this.tag(), "language changed from Settings: ${selectedLanguage.code}->${currentLanguage.code}")
            // With entries [en, de] and index 0, a current code of de sets the index to 1.
            _selectedLanguageIndex.value = languageManager.languages().indexOfFirst { it.code == currentLanguage.code }
        }
    }
}

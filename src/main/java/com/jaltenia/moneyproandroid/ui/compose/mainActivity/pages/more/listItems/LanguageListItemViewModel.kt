/*
 * Mirrors the provider's current-language flow into LiveData that starts as null, for the language
 * row to observe.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.ILanguageProvider
import com.jaltenia.moneyproandroid.MPLanguageManager
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LanguageListItemViewModel @Inject constructor(
    private val languageProvider: ILanguageProvider
) : ViewModel() {
    private val _language: MutableLiveData<MPLanguageManager.Language?> = MutableLiveData(null)
    /**
     * Read-only view, so only this view model writes the value.
     */
    val language: LiveData<MPLanguageManager.Language?>
        get() = _language

    init {
        // Runs in viewModelScope, so collection stops when the view model is cleared, and
        // assignments happen on the main thread, where setting value is allowed.
        viewModelScope.launch {
            languageProvider.currentLanguageFlow.collectLatest {
                _language.value = it
            }
        }
    }
}

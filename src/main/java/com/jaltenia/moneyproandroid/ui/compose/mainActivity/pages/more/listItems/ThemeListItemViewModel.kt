/*
 * Exposes the current theme's name as LiveData for a list item, and rereads it from the theme
 * provider each time the provider's theme flow emits.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.IThemeProvider

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ThemeListItemViewModel @Inject constructor(
    private val themeProvider: IThemeProvider,
) : ViewModel() {

    /**
     * Holds an empty string until the flow first emits.
     */
    private val _themeName = MutableLiveData<String>("")
    val themeName: LiveData<String>
        get() = _themeName

    init {
        viewModelScope.launch {
            themeProvider.currentThemeFlow.collectLatest {
                // The emitted value is ignored, and the name is read from the provider instead.
                _themeName.value = themeProvider.currentThemeName
            }
        }
    }
}

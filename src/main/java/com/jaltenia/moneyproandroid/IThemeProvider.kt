/*
 * Exposes the current theme string as a StateFlow, its value, and a name.
 */
package com.jaltenia.moneyproandroid

import kotlinx.coroutines.flow.StateFlow

interface IThemeProvider {
    val currentThemeFlow: StateFlow<String>

    val currentTheme: String
        get() = currentThemeFlow.value

    val currentThemeName: String
}

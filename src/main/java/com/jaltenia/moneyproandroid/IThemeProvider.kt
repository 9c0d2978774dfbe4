package com.jaltenia.moneyproandroid

import kotlinx.coroutines.flow.StateFlow

interface IThemeProvider {
    fun getCurrentThemeFlow(): StateFlow<String>

    /**
     * Snapshot of the flow's current value; collect the flow to react to changes.
     */
    fun getCurrentTheme(): String {
        return getCurrentThemeFlow().value
    }

    fun getCurrentThemeName(): String
}

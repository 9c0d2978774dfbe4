/*
 * Exposes the current language as a StateFlow plus a getter for its value.
 */
package com.jaltenia.moneyproandroid

import kotlinx.coroutines.flow.StateFlow

interface ILanguageProvider {
    val currentLanguageFlow: StateFlow<MPLanguageManager.Language>

    val currentLanguage: MPLanguageManager.Language
        get() = currentLanguageFlow.value
}

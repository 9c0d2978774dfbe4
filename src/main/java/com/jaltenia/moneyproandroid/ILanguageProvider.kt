package com.jaltenia.moneyproandroid

import kotlinx.coroutines.flow.StateFlow

interface ILanguageProvider {
    fun getCurrentLanguageFlow(): StateFlow<MPLanguageManager.Language>

    /**
     * Reads the flow's current value without suspending, so it is only a snapshot.
     */
    fun getCurrentLanguage(): MPLanguageManager.Language {
        return getCurrentLanguageFlow().value
    }
}

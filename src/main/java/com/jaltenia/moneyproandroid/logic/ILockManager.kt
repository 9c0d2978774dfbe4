package com.jaltenia.moneyproandroid.logic

import kotlinx.coroutines.flow.StateFlow

interface ILockManager {
    /**
     * Nullable only in its signature; this default reads a non-null StateFlow and never returns
     * null.
     */
    fun isPremiumUnlocked(): Boolean? {
        return isPremiumUnlockedFlow.value
    }

    val isPremiumUnlockedFlow: StateFlow<Boolean>
}

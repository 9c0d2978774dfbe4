package com.jaltenia.moneyproandroid.logic

import kotlinx.coroutines.flow.StateFlow

interface ILockManager {
    /**
     * Null while the lock state is not known yet.
     */
    fun isPremiumUnlocked(): Boolean? {
        return isPremiumUnlockedFlow().value
    }

    fun isPremiumUnlockedFlow(): StateFlow<Boolean?>
}

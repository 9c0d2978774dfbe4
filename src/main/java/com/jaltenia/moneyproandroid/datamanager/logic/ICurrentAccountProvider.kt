package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.n.MPLoadContext
import kotlinx.coroutines.flow.StateFlow

interface ICurrentAccountProvider {
    val current: MPAccount
    /**
     * As a StateFlow, it gives new collectors the latest load context; null until an account is
     * opened.
     */
    val currentAccountFlow: StateFlow<MPLoadContext?>
}

/*
 * Hilt entry point that lets widget action callbacks, which Hilt does not inject, fetch the
 * singleton transaction and balance logic on demand.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetActionEntryPoint {
    fun transactionLogic(): MPTransactionLogic
    fun balanceLogic(): MPBalanceLogic
}

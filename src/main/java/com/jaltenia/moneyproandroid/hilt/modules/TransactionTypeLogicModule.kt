/*
 * Builds the single MPTransactionTypeLogic from the application context, the logger and
 * MPTransactionType.Factory. That factory must itself be provided elsewhere in the graph.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import android.content.Context

import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object TransactionTypeLogicModule {

    @Provides
    @Singleton
    fun provideTransactionTypeLogic(
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        factoryTransactionType: MPTransactionType.Factory
    ): MPTransactionTypeLogic = MPTransactionTypeLogic(
        applicationContext,
        logger,
        factoryTransactionType
    )
}

/*
 * Builds an MPNumberFormatter around the default-currency provider, which CurrencyLogicModule
 * binds to MPCurrencyLogic.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object NumberFormatterModule {
    /**
     * Without a scope annotation Hilt calls this for every injection, so each consumer gets its
     * own formatter.
     */
    @Provides
    fun provideNumberFormatter(defaultCurrencyProvider: IDefaultCurrencyProvider): MPNumberFormatter {
        return MPNumberFormatter(defaultCurrencyProvider)
    }
}

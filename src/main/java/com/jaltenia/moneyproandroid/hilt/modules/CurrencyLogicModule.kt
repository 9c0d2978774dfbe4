/*
 * Exposes MPCurrencyLogic to the Hilt singleton graph under its two provider interfaces, so code
 * asking for ICurrencyProvider or IDefaultCurrencyProvider receives MPCurrencyLogic.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class CurrencyLogicModule {
    /**
     * Each scoped binding caches one instance per interface; both resolve to the same object only
     * if MPCurrencyLogic is itself singleton-scoped.
     */
    @Binds
    @Singleton
    abstract fun provideICurrencyProvider(currencyLogic: MPCurrencyLogic): ICurrencyProvider

    @Binds
    @Singleton
    abstract fun provideIDefaultCurrencyProvider(currencyLogic: MPCurrencyLogic): IDefaultCurrencyProvider
}

/*
 * Binds MPLanguageManager as both ILanguageProvider and ILocaleProvider in the singleton graph;
 * each interface keeps its own cached binding, so they share one manager object only when
 * MPLanguageManager is singleton-scoped itself.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.ILanguageProvider
import com.jaltenia.moneyproandroid.ILocaleProvider
import com.jaltenia.moneyproandroid.MPLanguageManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LanguageModule {
    @Binds
    @Singleton
    abstract fun bindLanguageProvider(languageManager: MPLanguageManager): ILanguageProvider

    @Binds
    @Singleton
    abstract fun bindLocaleProvider(languageManager: MPLanguageManager): ILocaleProvider
}

/*
 * Binds DisableUIService as both IDisableUIProvider and IDisableUIEmitter in the singleton graph,
 * so the provider and emitter interfaces resolve to that one service class.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.ui.compose.services.DisableUIService
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DisableUIModule {
    /**
     * Scoped per binding; one shared object across both interfaces requires DisableUIService to be
     * singleton-scoped as well.
     */
    @Binds
    @Singleton
    abstract fun providerProvider(disableUIService: DisableUIService): IDisableUIProvider

    @Binds
    @Singleton
    abstract fun providerEmitter(disableUIService: DisableUIService): IDisableUIEmitter
}

/*
 * Creates the single MPAccount.Factory for the app from the injected logger and common settings.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FactoryAccountModule {
    @Provides
    @Singleton
    fun provideSyncLogic(logger: ILogger, commonSettings: MPCommonSettingsBase): MPAccount.Factory {
        return MPAccount.Factory(logger, commonSettings)
    }
}

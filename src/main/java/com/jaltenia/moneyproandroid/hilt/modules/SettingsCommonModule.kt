/*
 * Creates the single MPCommonSettingsBase for the app from the application context and the logger.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import android.content.Context

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SettingsCommonModule {

    @Singleton
    @Provides
    fun provideBaseCommonSettings(
        @ApplicationContext applicationContext: Context,
        logger: ILogger
    ): MPCommonSettingsBase =
        MPCommonSettingsBase(applicationContext, logger)
}

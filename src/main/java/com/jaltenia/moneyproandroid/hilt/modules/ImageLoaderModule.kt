/*
 * Registers with Hilt's application-wide singleton component how to build MPImageLoader.Factory,
 * passing in the logger, account path manager and theme manager that Hilt supplies.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ImageLoaderModule {

    /**
     * This binding has no scope annotation, so Hilt runs this method and builds a new factory for
     * each injection request.
     */
    @Provides
    fun provideImageLoaderFactory(
        logger: ILogger,
        pathManager: MPAccountPathManager,
        themeManager: MPThemeManager
    ) = MPImageLoader.Factory(logger, pathManager, themeManager)
}

/*
 * Hilt module that supplies one application-wide IWSettingsHandler. It builds the handler from the
 * application context and the logger, theme manager, category logic and icon manager already in
 * the singleton graph.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.widgets.icon.IWSettingsHandler
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SettingsIconWidgetModule {

    @Provides
    @Singleton
    fun provideIconWidgetModule(
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        themeManager: MPThemeManager,
        categoryLogic: MPCategoryLogic,
        iconManager: MPIconManager,
    ): IWSettingsHandler {
        return IWSettingsHandler(
            applicationContext,
            logger,
            themeManager,
            categoryLogic,
            iconManager
        )
    }
}

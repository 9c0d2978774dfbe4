/*
 * Lets code inject IThemeProvider and receive MPThemeManager, the same class that other modules
 * here take directly for view holders and reports.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.IThemeProvider
import com.jaltenia.moneyproandroid.MPThemeManager

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ThemeManagerModule {

    @Singleton
    @Binds
    abstract fun bindIThemeProvider(themeManager: MPThemeManager): IThemeProvider
}

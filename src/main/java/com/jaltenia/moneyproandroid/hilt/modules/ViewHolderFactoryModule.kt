/*
 * Supplies app-wide factories for three view holders, two list item holders and one calendar
 * holder. Each factory captures shared services such as the theme manager, language manager,
 * number formatter, default currency provider or a drawable factory. Holders created later through
 * a factory get those services without being injected themselves. All three providers are
 * @Singleton, so one factory per holder type serves the whole app.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import android.content.Context

import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.recyclerView.CategoryListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.SplitTotalListItemViewHolder
import com.jaltenia.moneyproandroid.ui.calendar.CalendarItemViewHolder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ViewHolderFactoryModule {

    /**
     * The calendar holder factory takes no logger. It gets the application context together with
     * the theme and language managers, in that order.
     */
    @Provides
    @Singleton
    fun provideCalendarItemViewHolderFactory(
        @ApplicationContext applicationContext: Context,
        themeManager: MPThemeManager,
        languageManager: MPLanguageManager
    ): CalendarItemViewHolder.Factory = CalendarItemViewHolder.Factory(
        applicationContext,
        themeManager,
        languageManager
    )

    /**
     * Only this factory takes the number formatter and the default currency provider. They are
     * passed in the order context, logger, theme, formatter, currency.
     */
    @Provides
    @Singleton
    fun providerSplitTotalListItemViewHolderFactory(
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        themeManager: MPThemeManager,
        formatter: MPNumberFormatter,
        defaultCurrencyProvider: IDefaultCurrencyProvider
    ): SplitTotalListItemViewHolder.Factory = SplitTotalListItemViewHolder.Factory(
        applicationContext,
        logger,
        themeManager,
        formatter,
        defaultCurrencyProvider
    )

    /**
     * No context is passed here. Category holders receive a
     * BudgetCategoryBackgroundDrawable.Factory alongside the logger and theme manager.
     */
    @Provides
    @Singleton
    fun providerCategoryListItemViewHolderFactory(
        logger: ILogger,
        themeManager: MPThemeManager,
        factoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory
    ): CategoryListItemViewHolder.Factory = CategoryListItemViewHolder.Factory(
        logger,
        themeManager,
        factoryBackgroundDrawable
    )
}

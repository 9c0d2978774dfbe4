/*
 * Builds an MPReportAssetsLiabilities.Factory from the application context, the default currency
 * provider and the theme manager.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportAssetsLiabilities

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ReportAssetsLiabilitiesFactory {

    /**
     * The factory constructor takes the currency provider first and the context second, unlike
     * this parameter list, so the two are swapped when passed.
     */
    fun provideReportAssetsLiabilitiesFactory(
        @ApplicationContext applicationContext: Context,
        defaultCurrencyProvider: IDefaultCurrencyProvider,
        themeManager: MPThemeManager
    ): MPReportAssetsLiabilities.Factory = MPReportAssetsLiabilities.Factory(
        defaultCurrencyProvider,
        applicationContext,
        themeManager
    )
}

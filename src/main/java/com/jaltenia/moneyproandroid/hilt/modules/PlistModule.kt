/*
 * Provides one PList.Factory for the app, built only from the logger. The secure storage module
 * takes this factory as a dependency.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.plist.PList
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PlistModule {

    @Provides
    @Singleton
    fun providePlistFactory(
        logger: ILogger
    ): PList.Factory = PList.Factory(
        logger
    )
}

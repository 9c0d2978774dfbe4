/*
 * Provides one MPSecureStorage.Factory built from the application context, the logger and
 * PList.Factory. Secure storage therefore needs the plist factory from PlistModule to be in the
 * graph.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import android.content.Context

import com.jaltenia.moneyproandroid.datamanager.plist.PList
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SecureStorageModule {

    /**
     * The arguments pass through in the order the constructor expects. The context is the
     * application one, so it outlives any screen.
     */
    @Provides
    @Singleton
    fun provideSecureStorageFactory(
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        factoryPlist: PList.Factory
    ): MPSecureStorage.Factory = MPSecureStorage.Factory(
        applicationContext,
        logger,
        factoryPlist
    )
}

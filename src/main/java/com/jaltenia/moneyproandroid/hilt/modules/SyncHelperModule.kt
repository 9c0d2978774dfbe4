/*
 * Creates one MPSyncHelper from the logger and hands that same object out when MPSyncHelperBase is
 * requested.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SyncHelperModule {
    @Provides
    @Singleton
    fun provideSyncHelper(
        logger: ILogger
    ): MPSyncHelper = MPSyncHelper(
        logger
    )

    /**
     * Returns the injected singleton rather than building a new object, so code using the base
     * type and code using MPSyncHelper share one helper.
     */
    @Provides
    @Singleton
    fun provideSyncHelperBase(
        syncHelper: MPSyncHelper
    ): MPSyncHelperBase = syncHelper
}

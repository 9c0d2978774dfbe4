/*
 * Exposes the syncManager held by MPSyncLogic as ISyncEventsProvider. Because it is @Singleton,
 * the property is read once and that object is reused.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import sync.logic.ISyncEventsProvider
import sync.logic.MPSyncLogic

@Module
@InstallIn(SingletonComponent::class)
object SyncProvidersModule {

    @Provides
    @Singleton
    fun bindISyncEventsProvider(
        syncLogic: MPSyncLogic
    ): ISyncEventsProvider = syncLogic.syncManager
}

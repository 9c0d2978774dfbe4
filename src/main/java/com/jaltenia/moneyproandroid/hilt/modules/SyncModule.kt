/*
 * Maps sync interfaces to their implementations. MPSyncProfilesDatabase serves profile updates and
 * AWS profiles, MPSyncLogic serves the interactor and the info provider, and MPSyncItemManager
 * serves item events and writes. MPSyncStateManager serves state, and SyncIssuesManager serves
 * both issue interfaces. Each @Binds only aliases a type, so every implementation must be
 * injectable by itself.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.logic.SyncIssuesManager
import com.jaltenia.moneyproandroid.logic.SyncIssuesProvider
import com.jaltenia.moneyproandroid.logic.SyncIssuesRecorder

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import sync.logic.ISyncInfoProvider
import sync.logic.ISyncInteractor
import sync.logic.ISyncItemEventProvider
import sync.logic.ISyncItemsWriter
import sync.logic.ISyncStateProvider
import sync.logic.MPSyncItemManager
import sync.logic.MPSyncLogic
import sync.logic.MPSyncStateManager
import sync.logic.db.IAWSProfilesProvider
import sync.logic.db.IProfilesUpdateProvider
import sync.logic.db.MPSyncProfilesDatabase

@Module
@InstallIn(SingletonComponent::class)
abstract class SyncModule {

    @Singleton
    @Binds
    abstract fun bindIProfilesUpdateProvider(impl: MPSyncProfilesDatabase): IProfilesUpdateProvider

    @Singleton
    @Binds
    abstract fun bindISyncStateProvider(impl: MPSyncStateManager): ISyncStateProvider

    @Singleton
    @Binds
    abstract fun bindSyncInteractor(impl: MPSyncLogic): ISyncInteractor

    /**
     * These two bindings carry no scope. Whether issue readers and recorders share one
     * SyncIssuesManager therefore depends on how that class itself is scoped.
     */
    @Binds
    abstract fun bindSyncIssuesProvider(impl: SyncIssuesManager): SyncIssuesProvider

    @Binds
    abstract fun bindSyncIssuesRecorder(impl: SyncIssuesManager): SyncIssuesRecorder

    /**
     * MPSyncLogic is also bound as ISyncInteractor above, so the interactor and info provider
     * roles reach the same implementation type.
     */
    @Singleton
    @Binds
    abstract fun bindSyncListener(impl: MPSyncLogic): ISyncInfoProvider

    @Singleton
    @Binds
    abstract fun provideIAWSProfilesProvider(impl: MPSyncProfilesDatabase): IAWSProfilesProvider

    @Singleton
    @Binds
    abstract fun provideSyncItemEventProvider(impl: MPSyncItemManager): ISyncItemEventProvider

    @Singleton
    @Binds
    abstract fun provideSyncItemsWriter(impl: MPSyncItemManager): ISyncItemsWriter
}

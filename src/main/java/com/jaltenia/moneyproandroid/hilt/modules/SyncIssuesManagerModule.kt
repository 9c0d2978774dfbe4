/*
 * Binds SyncIssuesManager to both SyncIssuesProvider and SyncIssuesRecorder, so readers and
 * writers of sync issues resolve to it. @Binds adds no scope, so whether they share one instance
 * depends on SyncIssuesManager's own scope.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.logic.SyncIssuesManager
import com.jaltenia.moneyproandroid.logic.SyncIssuesProvider
import com.jaltenia.moneyproandroid.logic.SyncIssuesRecorder
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SyncIssuesManagerModule {

    @Binds
    abstract fun bindSyncIssuesProvider(
        impl: SyncIssuesManager
    ): SyncIssuesProvider

    @Binds
    abstract fun bindSyncIssuesRecorder(
        impl: SyncIssuesManager
    ): SyncIssuesRecorder

}

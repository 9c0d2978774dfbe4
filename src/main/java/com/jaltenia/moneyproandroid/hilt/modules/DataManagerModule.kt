/*
 * Maps four data-layer interfaces onto MPDataManager and the executor interface onto
 * MPDatabaseExecutor in the application-wide Hilt graph. Consumers of IMPDataManager,
 * IDatabaseProvider, IMPObserverConnector and IDatabaseState reach MPDataManager, while IExecutor,
 * which KeyWordLogicModule and MPOBSaltedgeImportIdManagerModule depend on, reaches
 * MPDatabaseExecutor.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseState
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataManagerModule {
    /**
     * Scoping every binding to SingletonComponent keeps one instance per interface for the app's
     * lifetime; the four interfaces share a single MPDataManager only if that class is
     * singleton-scoped too.
     */
    @Binds
    @Singleton
    abstract fun bindDataManager(dataManager: MPDataManager): IMPDataManager

    @Binds
    @Singleton
    abstract fun bindDatabaseProvider(dataManager: MPDataManager): IDatabaseProvider

    @Binds
    @Singleton
    abstract fun bindObserverConnector(dataManager: MPDataManager): IMPObserverConnector

    @Binds
    @Singleton
    abstract fun bindDatabaseState(dataManager: MPDataManager): IDatabaseState

    @Binds
    @Singleton
    abstract fun bindExecutor(executor: MPDatabaseExecutor): IExecutor
}

/*
 * Exposes MPBackendManager through IBackendInfo. The manager itself is supplied by
 * BackendManagerModule, which takes it from MPDataManager.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sync.logic.IBackendInfo
import sync.logic.MPBackendManager

@Module
@InstallIn(SingletonComponent::class)
abstract class BackendManagerInterfacesModule {

    @Binds
    @Singleton
    abstract fun bindIBackendInfo(backendManager: MPBackendManager): IBackendInfo

}

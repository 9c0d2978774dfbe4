/*
 * Makes the backend manager owned by MPDataManager injectable on its own.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sync.logic.MPBackendManager

@Module
@InstallIn(SingletonComponent::class)
object BackendManagerModule {

    /**
     * Provides BackendManager instance from DataManager
     */
    @Provides
    @Singleton
    fun provideBackendManager(dataManager: MPDataManager): MPBackendManager {
        // Hands out the data manager's existing backendManager instead of building a new one;
        // @Singleton caches the first returned object for later injections.
        return dataManager.backendManager
    }

}

/*
 * Creates MPImportPathManager with its no-argument constructor and scopes it as a singleton, so
 * the whole app shares the one instance built on first injection.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.logic.MPImportPathManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ImportPathManagerModule {
    @Provides
    @Singleton
    fun providerImportPathManager(): MPImportPathManager {
        return MPImportPathManager()
    }
}

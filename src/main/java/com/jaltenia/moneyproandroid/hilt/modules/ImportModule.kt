/*
 * Binds MPImportInfoManager as the IImportInfoProvider implementation in the singleton graph, so
 * every request for IImportInfoProvider yields the same cached MPImportInfoManager instance.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.logic.IImportInfoProvider
import com.jaltenia.moneyproandroid.logic.MPImportInfoManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ImportModule {
    @Binds
    @Singleton
    abstract fun bindIImportInfoProvider(importInfoManager: MPImportInfoManager): IImportInfoProvider
}

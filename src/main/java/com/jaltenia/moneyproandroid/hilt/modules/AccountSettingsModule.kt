/*
 * Exposes MPDataManager as IAccountSettingsProvider, so code that only needs account settings
 * depends on that interface while Hilt supplies the data manager.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AccountSettingsModule {

    @Binds
    @Singleton
    abstract fun bindAccountSettings(dataManager: MPDataManager): IAccountSettingsProvider

}

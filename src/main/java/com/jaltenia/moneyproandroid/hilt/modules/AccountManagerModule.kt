/*
 * Binds ICurrentAccountProvider to MPAccountManager, so every injection of that interface in the
 * singleton component gets the one scoped MPAccountManager binding.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AccountManagerModule {

    @Binds
    @Singleton
    abstract fun providerICurrentAccountProvider(accountManager: MPAccountManager): ICurrentAccountProvider

}

/*
 * Binds IBalancesProvider to MPBalanceLogic, so balance consumers depend on the interface while
 * Hilt supplies the balance logic class app-wide.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class BalanceLogicModule {

    @Binds
    @Singleton
    abstract fun bindIBalanceProvider(balanceLogic: MPBalanceLogic): IBalancesProvider

}

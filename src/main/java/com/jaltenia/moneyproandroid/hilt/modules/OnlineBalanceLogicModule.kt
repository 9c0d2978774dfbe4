/*
 * Exposes the MPOnlineBankingBalanceLogic held by MPBalanceLogic instead of building a new one.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import onlineBanking.logic.MPOnlineBankingBalanceLogic

@Module
@InstallIn(SingletonComponent::class)
object OnlineBalanceLogicModule {
    /**
     * Being scoped, the property is read once on first injection and that object is cached, so a
     * later reassignment inside MPBalanceLogic would not reach consumers.
     */
    @Singleton
    @Provides
    fun provideOnlineBalanceLogic(balanceLogic: MPBalanceLogic): MPOnlineBankingBalanceLogic {
        return balanceLogic.onlineBalanceLogic
    }
}

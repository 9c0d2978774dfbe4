/*
 * Builds the app-wide MPOnlineBankingAccountManager and republishes it as IConnectChecker. Its
 * backend and connection managers come from OnlineBankingModule, which reads them from
 * MPOnlineBankingLogic, and its online balance logic comes from OnlineBalanceLogicModule via
 * MPBalanceLogic.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.logic.IConnectChecker
import onlineBanking.logic.MPOnlineBankingAccountManager
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import sync.logic.auth.IAWSSignInInfoProvider

@Module
@InstallIn(SingletonComponent::class)
object OnlineBankingAccountManagerModule {
    @Singleton
    @Provides
    fun provideMPOnlineBankingAccountManager(
        backendManager: MPOnlineBankingBackendManager,
        logger: ILogger,
        accountProvider: IAWSSignInInfoProvider,
        connectionManager: MPOnlineBankingConnectionManager,
        onlineBalanceLogic: MPOnlineBankingBalanceLogic,
        balanceLogic: MPBalanceLogic,
        onlineTransactionLogic: MPOnlineBankingTransactionLogic
    ): MPOnlineBankingAccountManager {
        // Constructor order differs from the parameter list: the connection manager comes second,
        // and the online transaction logic precedes the balance logic, so keep these positions
        // aligned with the constructor.
        return MPOnlineBankingAccountManager(
            backendManager,
            connectionManager,
            logger,
            accountProvider,
            onlineBalanceLogic,
            onlineTransactionLogic,
            balanceLogic
        )
    }

    /**
     * Returning the injected manager makes IConnectChecker and MPOnlineBankingAccountManager one
     * object rather than two separate instances.
     */
    @Singleton
    @Provides
    fun provideConnectChecker(onlineBalanceAccountManager: MPOnlineBankingAccountManager): IConnectChecker {
        return onlineBalanceAccountManager
    }
}

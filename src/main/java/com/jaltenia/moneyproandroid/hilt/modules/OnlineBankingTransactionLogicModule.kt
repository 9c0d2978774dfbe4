/*
 * Hilt module, installed in the singleton component, that builds the one app-wide
 * MPOnlineBankingTransactionLogic. Dagger resolves each of the thirteen parameters from the graph
 * before the method runs, and the method only forwards them to the constructor. No logic runs
 * here, so any change to that class's constructor needs a matching change to this argument list.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import onlineBanking.objects.MPOBTransaction
import sync.logic.auth.IAWSSignInInfoProvider

@Module
@InstallIn(SingletonComponent::class)
object OnlineBankingTransactionLogicModule {

    @Provides
    @Singleton
    fun provideOnlineBankingTransactionLogicModule(
        dataManager: MPDataManager,
        logger: ILogger,
        executor: IExecutor,
        categoryLogic: CategoryInteractor,
        accountProvider: IAWSSignInInfoProvider,
        balanceLogic: MPBalanceLogic,
        transactionLogic: MPTransactionLogic,
        categorizationManager: MPCategorizationManager,
        onlineCategoryLogic: MPOnlineCategoryLogic,
        onlineBalanceLogic: MPOnlineBankingBalanceLogic,
        factoryTransaction: MPTransaction.Factory,
        factoryOnlineTransaction: MPOBTransaction.Factory,
        transactionFetcher: MPTransactionFetcher,
    ): MPOnlineBankingTransactionLogic {
        // Arguments are positional and follow the constructor's order, not the parameter list:
        // logger comes before dataManager and transactionLogic is fourth. Keep to the constructor
        // signature when reordering or adding arguments.
        return MPOnlineBankingTransactionLogic(
            logger,
            dataManager,
            executor,
            transactionLogic,
            categoryLogic,
            accountProvider,
            balanceLogic,
            categorizationManager,
            onlineCategoryLogic,
            onlineBalanceLogic,
            factoryTransaction,
            factoryOnlineTransaction,
            transactionFetcher
        )
    }

}

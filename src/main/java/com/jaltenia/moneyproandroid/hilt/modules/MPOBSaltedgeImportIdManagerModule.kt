/*
 * Builds the app-wide SaltedgeImportIdManager from six collaborators: logging, the database
 * executor, the online category and transaction logic, a transaction fetcher and a database
 * updater.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseUpdater
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import onlineBanking.logic.saltedge.SaltedgeImportIdManager

@Module
@InstallIn(SingletonComponent::class)
object MPOBSaltedgeImportIdManagerModule {
    @Provides
    @Singleton
    fun provideIconManager(
        logger: ILogger,
        executor: IExecutor,
        databaseUpdater: MPDatabaseUpdater,
        transactionFetcher: MPTransactionFetcher,
        saltedgeCategoryLogic: MPOnlineCategoryLogic,
        onlineBankingTransactionLogic: MPOnlineBankingTransactionLogic
    ): SaltedgeImportIdManager {
        // The constructor takes its arguments in a different order from the provider's parameters,
        // with the category logic and transaction logic third and fourth and the database updater
        // last, so a change to the constructor signature must be mirrored here position by
        // position.
        return SaltedgeImportIdManager(
            logger,
            executor,
            saltedgeCategoryLogic,
            onlineBankingTransactionLogic,
            transactionFetcher,
            databaseUpdater
        )
    }
}

/*
 * Supplies online-banking components to the singleton graph. The backend and connection managers
 * are read from properties of MPOnlineBankingLogic, so they are the objects that instance holds;
 * the category match logic is built here from a logger, the concrete MPDataManager and a category
 * match factory that this module also provides.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.categorization.MPOnlineCategoryMatch
import onlineBanking.categorization.MPOnlineCategoryMatchLogic
import onlineBanking.logic.MPOnlineBankingConnectionManager
import onlineBanking.logic.MPOnlineBankingLogic

@Module
@InstallIn(SingletonComponent::class)
object OnlineBankingModule {
    /**
     * Scoped, so the property is read on first injection and that object is cached for every
     * consumer.
     */
    @Singleton
    @Provides
    fun provideOnlineBackendManager(onlineBankingLogic: MPOnlineBankingLogic):
            MPOnlineBankingBackendManager {
        return onlineBankingLogic.onlineBackendManager
    }

    @Singleton
    @Provides
    fun provideOnlineConnectionManager(onlineBankingLogic: MPOnlineBankingLogic):
            MPOnlineBankingConnectionManager {
        return onlineBankingLogic.connectionManager
    }


    @Singleton
    @Provides
    fun provideOnlineCategoryMatchLogic(
        logger: ILogger,
        dataManager: MPDataManager,
        factoryOnlineCategoryMatch: MPOnlineCategoryMatch.Factory
    ): MPOnlineCategoryMatchLogic {
        return MPOnlineCategoryMatchLogic(logger, dataManager, factoryOnlineCategoryMatch)
    }

    /**
     * This factory is a singleton, so the match logic and any other consumer share one factory
     * built around the logger.
     */
    @Singleton
    @Provides
    fun provideOnlineCategoryMatchFactory(
        logger: ILogger
    ): MPOnlineCategoryMatch.Factory {
        return MPOnlineCategoryMatch.Factory(logger)
    }
}

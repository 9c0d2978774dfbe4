/*
 * Builds the single MPKeyWordLogic from a logger, an executor and a keyword factory.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object KeyWordLogicModule {
    /**
     * IExecutor resolves to MPDatabaseExecutor through DataManagerModule and ILogger to MPLog
     * through LoggerModule; the arguments reach the constructor in the order received.
     */
    @Provides
    @Singleton
    fun provideKeyWordLogic(
        logger: ILogger,
        executor: IExecutor,
        factoryKeyWord: MPKeyWord.Factory
    ): MPKeyWordLogic {
        return MPKeyWordLogic(logger, executor, factoryKeyWord)
    }
}

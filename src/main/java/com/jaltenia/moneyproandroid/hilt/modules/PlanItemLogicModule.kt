/*
 * Supplies plan item logic to the singleton graph in two ways. One is a factory built from
 * logging, events, account settings, an executor, the data and currency services, and three item
 * factories. The other is a ready MPPlanItemLogic taken from CategoryInteractor, which does not
 * use that factory. So the injected MPPlanItemLogic is whatever instance the category interactor
 * holds.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PlanItemLogicModule {

    /**
     * The parameters arrive in one order, but the constructor takes them in another: logger, event
     * emitter, account settings, executor, data manager, currency logic, then the three factories.
     * Keep that order when adding arguments.
     */
    @Provides
    @Singleton
    fun providePlanItemLogicFactory(
        logger: ILogger,
        eventEmitter: IEventEmitter,

        dataManager: MPDataManager,
        currencyLogic: MPCurrencyLogic,
        accountSettingsProvider: IAccountSettingsProvider,
        executor: IExecutor,
        factoryPlanItem: MPPlanItem.Factory,
        factoryCategory: MPCategory.Factory,
        factoryBudgetInfo: MPBudgetInfo.Factory
    ): MPPlanItemLogic.Factory = MPPlanItemLogic.Factory(
        logger,
        eventEmitter,
        accountSettingsProvider,
        executor,
        dataManager,
        currencyLogic,
        factoryPlanItem,
        factoryCategory,
        factoryBudgetInfo
    )

    /**
     * Returns the interactor's own planItemLogic, so every consumer shares its state.
     * CategoryInteractor must not itself inject MPPlanItemLogic, or Dagger would report a
     * dependency cycle.
     */
    @Provides
    @Singleton
    fun providePlanItemLogic(
        categoryInteractor: CategoryInteractor
    ): MPPlanItemLogic = categoryInteractor.planItemLogic
}

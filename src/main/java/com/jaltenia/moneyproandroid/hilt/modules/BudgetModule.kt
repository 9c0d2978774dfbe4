/*
 * Binds IBudgetProvider and IBudgetProviderJava to MPBudgetLogic, so both budget interfaces are
 * served by the same logic class. Each binding is singleton-scoped on its own.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava
import com.jaltenia.moneyproandroid.datamanager.logic.MPBudgetLogic
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class BudgetModule {

    @Binds
    @Singleton
    abstract fun bindBudgetProvider(budgetLogic: MPBudgetLogic): IBudgetProvider

    @Binds
    @Singleton
    abstract fun bindBudgetProviderJava(budgetLogic: MPBudgetLogic): IBudgetProviderJava

}

/*
 * Exposes BudgetEventManager both as IBudgetEventEmitter and as IBudgetEventProvider. Code that
 * sends budget events and code that reads them are wired to the same manager class, and each side
 * sees only its own interface.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.BudgetEventManager
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventEmitter
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class BudgetEventModule {

    @Binds
    @Singleton
    abstract fun bindBudgetEventEmitter(budgetEventManager: BudgetEventManager): IBudgetEventEmitter

    @Binds
    @Singleton
    abstract fun bindBudgetEventProvider(budgetEventManager: BudgetEventManager): IBudgetEventProvider

}

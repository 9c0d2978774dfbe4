/*
 * Binds GoalInteractor as the IGoalsProvider implementation, so consumers of IGoalsProvider get
 * GoalInteractor, cached once in the application-wide singleton component.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor
import com.jaltenia.moneyproandroid.domain.interactor.IGoalsProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class GoalsModule {
    @Binds
    @Singleton
    abstract fun bindIGoalsProvider(goalManager: GoalInteractor): IGoalsProvider
}

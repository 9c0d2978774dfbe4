/*
 * Binds both IAlertBadgeManager and IGoalsBadgeManager to MPAlertBadgeManager. Alert and goal
 * badge consumers share one implementation class. Each @Binds is scoped on its own, so sharing one
 * instance also depends on how MPAlertBadgeManager is scoped.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.alerts.IGoalsBadgeManager
import com.jaltenia.moneyproandroid.datamanager.alerts.MPAlertBadgeManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AlertModule {

    @Binds
    @Singleton
    abstract fun bindIAlertBadgeManager(alertBadgeManager: MPAlertBadgeManager): IAlertBadgeManager

    @Binds
    @Singleton
    abstract fun bindIGoalsBadgeManager(alertBadgeManager: MPAlertBadgeManager): IGoalsBadgeManager

}

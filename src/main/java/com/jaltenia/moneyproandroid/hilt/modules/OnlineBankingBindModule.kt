/*
 * Binds MPOnlineBankingRefreshStateManager as IOBRefreshStateProvider and MPOnlineBankingLogic as
 * IMPOBLogic in the singleton graph.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import onlineBanking.logic.IMPOBLogic
import onlineBanking.logic.IOBRefreshStateProvider
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingRefreshStateManager

@Module
@InstallIn(SingletonComponent::class)
abstract class OnlineBankingBindModule {
    @Binds
    @Singleton
    abstract fun bindOnlineBankingRefreshStateProvider(refreshStateManager: MPOnlineBankingRefreshStateManager): IOBRefreshStateProvider

    /**
     * Whether IMPOBLogic and the MPOnlineBankingLogic injected in OnlineBankingModule are one
     * object depends on MPOnlineBankingLogic's own scope, because this binding caches separately.
     */
    @Binds
    @Singleton
    abstract fun bindOnlineBankingLogic(onlineBankingLogic: MPOnlineBankingLogic): IMPOBLogic
}

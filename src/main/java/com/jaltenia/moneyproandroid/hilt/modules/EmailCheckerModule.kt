/*
 * Binds MPEmailChecker as the IEmailChecker implementation in the singleton graph, so every
 * injection of IEmailChecker receives the same cached instance for the app's lifetime.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sync.logic.IEmailChecker
import sync.logic.MPEmailChecker

@Module
@InstallIn(SingletonComponent::class)
abstract class EmailCheckerModule {
    @Binds
    @Singleton
    abstract fun bindIEmailChecker(emailChecker: MPEmailChecker): IEmailChecker
}

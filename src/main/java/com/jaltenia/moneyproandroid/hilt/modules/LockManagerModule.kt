/*
 * Binds MPLockManager as the ILockManager implementation, so every injection of ILockManager
 * receives the one instance cached in the application-wide singleton component.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.logic.ILockManager
import com.jaltenia.moneyproandroid.logic.MPLockManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LockManagerModule {
    @Binds
    @Singleton
    abstract fun bindILockManager(lockManager: MPLockManager): ILockManager
}

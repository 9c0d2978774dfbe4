/*
 * Exposes MPPayeeLogic under two interfaces, IPayeeInteractor and IPayeeProvider, so callers
 * depend on either interface rather than on the concrete class.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeInteractor
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class PayeeLogicModule {

    @Singleton
    @Binds
    abstract fun bindIPayeeInteractor(payeeLogic: MPPayeeLogic): IPayeeInteractor

    @Singleton
    @Binds
    abstract fun bindIPayeeProvider(payeeLogic: MPPayeeLogic): IPayeeProvider
}

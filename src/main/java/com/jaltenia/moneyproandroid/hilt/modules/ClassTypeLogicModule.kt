/*
 * Lets MPClassTypeLogic serve two roles, IClassTypeInteractor and IClassTypeProvider, so consumers
 * inject only the interface they use. Both bindings resolve to MPClassTypeLogic and are
 * singleton-scoped.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeInteractor
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ClassTypeLogicModule {

    @Binds
    @Singleton
    abstract fun bindIClassTypeInteractor(classTypeLogic: MPClassTypeLogic): IClassTypeInteractor

    @Binds
    @Singleton
    abstract fun bindIClassTypeProvider(classTypeLogic: MPClassTypeLogic): IClassTypeProvider

}

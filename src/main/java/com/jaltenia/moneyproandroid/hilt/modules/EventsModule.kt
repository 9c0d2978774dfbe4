/*
 * Exposes MPEventBus through three interfaces in the singleton graph: IEventEmitter,
 * IEventProvider and IEventProviderJava. Each binding is cached separately, so emitters and
 * providers reach one bus object only when MPEventBus carries its own singleton scope.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class EventsModule {
    @Binds
    @Singleton
    abstract fun bindEventEmitter(eventBus: MPEventBus): IEventEmitter

    @Binds
    @Singleton
    abstract fun bindEventProvider(eventBus: MPEventBus): IEventProvider

    @Binds
    @Singleton
    abstract fun bindEventProviderJava(eventBus: MPEventBus): IEventProviderJava
}

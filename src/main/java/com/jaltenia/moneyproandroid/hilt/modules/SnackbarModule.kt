/*
 * Binds SnackbarService to both ISnackbarEmitter and ISnackbarProvider, so callers depend on one
 * of the two interfaces rather than on the service class.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarProvider
import com.jaltenia.moneyproandroid.ui.compose.services.SnackbarService

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class SnackbarModule {

    @Singleton
    @Binds
    abstract fun providerEmitter(snackbarService: SnackbarService): ISnackbarEmitter

    @Singleton
    @Binds
    abstract fun providerProvider(snackbarService: SnackbarService): ISnackbarProvider
}

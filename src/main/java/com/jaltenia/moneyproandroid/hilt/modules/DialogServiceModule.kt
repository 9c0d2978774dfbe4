/*
 * Publishes the bottom-sheet and alert dialog services to the singleton graph, each under a
 * provider interface and an emitter interface.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.AlertDialogService
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogProvider
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetService
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DialogServiceModule {

    /**
     * Both bottom-sheet interfaces resolve to BottomSheetService; each binding is cached on its
     * own, so they refer to one object only when BottomSheetService is itself singleton-scoped.
     */
    @Binds
    @Singleton
    abstract fun bindIBottomSheetDialogProvider(dialogService: BottomSheetService): IBottomDialogProvider

    @Binds
    @Singleton
    abstract fun bindIBottomSheetDialogEmitter(dialogService: BottomSheetService): IBottomDialogEmitter

    /**
     * Same pairing for alerts: provider and emitter both resolve to AlertDialogService, sharing
     * one instance only if that class carries its own singleton scope.
     */
    @Binds
    @Singleton
    abstract fun bindIAlertDialogProvider(dialogService: AlertDialogService): IAlertDialogProvider

    @Binds
    @Singleton
    abstract fun bindIAlertDialogEmitter(dialogService: AlertDialogService): IAlertDialogEmitter
}

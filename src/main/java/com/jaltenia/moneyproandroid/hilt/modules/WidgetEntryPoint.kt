/*
 * Lets classes that Hilt cannot inject fetch IconWidgetSettings from the singleton component
 * through this entry point interface.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoint {
    fun iconWidgetSettings(): IconWidgetSettings
}

package com.jaltenia.moneyproandroid.logic

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class FaultManager @Inject constructor(@ApplicationContext context: Context) {

    companion object {
        private const val PREFS_NAME = "fault_manager_prefs"
        private const val KEY_SYNC_BROKEN = "is_sync_broken"
        private const val KEY_APP_DEPRECATED = "is_app_deprecated"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Flow для синхронизации — читает начальное значение из SharedPreferences
    private val _isSyncBrokenFlow = MutableStateFlow(prefs.getBoolean(KEY_SYNC_BROKEN, false))
    private val isSyncBrokenFlow: StateFlow<Boolean> = _isSyncBrokenFlow.asStateFlow()

    // Flow для версии приложения — читает начальное значение из SharedPreferences
    private val _isAppDeprecatedFlow = MutableStateFlow(prefs.getBoolean(KEY_APP_DEPRECATED, false))
    private val isAppDeprecatedFlow: StateFlow<Boolean> = _isAppDeprecatedFlow.asStateFlow()

    /**
     * Проверяет, является ли текущая сборка alpha-версией
     */
    private fun isAlpha(): Boolean {
        // This literal contains no "alpha", so isAlpha() always returns false, and isSyncBroken()
        // and isAppDeprecated() then always return false.
        return "googleProduction".contains("alpha", ignoreCase = true)
    }

    /**
     * Поток состояния поломки синхронизации (для Flow паттерна)
     */
    fun isSyncBrokenFlow(): StateFlow<Boolean> {
        return isSyncBrokenFlow
    }

    /**
     * Проверяет, сломана ли синхронизация (только для alpha)
     */
    fun isSyncBroken(): Boolean {
        return if (isAlpha()) {
            isSyncBrokenFlow.value
        } else {
            false
        }
    }

    /**
     * Поток состояния депрекации приложения (для Flow паттерна)
     */
    fun isAppDeprecatedFlow(): StateFlow<Boolean> {
        return isAppDeprecatedFlow
    }

    /**
     * Проверяет, устарела ли текущая версия приложения (только для alpha)
     */
    fun isAppDeprecated(): Boolean {
        return if (isAlpha()) {
            isAppDeprecatedFlow.value
        } else {
            false
        }
    }

    /**
     * Устанавливает состояние поломки синхронизации
     */
    fun setSyncBroken(isBroken: Boolean) {
        // Observers see the new value at once; the preference write goes through edit's default
        // asynchronous apply.
        _isSyncBrokenFlow.value = isBroken
        prefs.edit { putBoolean(KEY_SYNC_BROKEN, isBroken) }
    }

    /**
     * Устанавливает состояние депрекации приложения
     */
    fun setAppDeprecated(isDeprecated: Boolean) {
        _isAppDeprecatedFlow.value = isDeprecated
        prefs.edit { putBoolean(KEY_APP_DEPRECATED, isDeprecated) }
    }
}

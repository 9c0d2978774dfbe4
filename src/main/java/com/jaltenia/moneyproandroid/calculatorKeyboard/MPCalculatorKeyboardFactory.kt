/*
 * Builds MPCalculatorKeyboard instances for a given view and mode. It supplies the application
 * context, logger, settings, currency logic, lock manager and theme manager that the injector
 * hands to this factory.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.logic.ILockManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MPCalculatorKeyboardFactory @Inject constructor(
    @ApplicationContext private val applicationContext : Context,
    private val logger : ILogger,
    private val commonSettings : MPCommonSettings,
    private val currencyLogic : MPCurrencyLogic,
    private val lockManager : ILockManager,
    private val themeManager : MPThemeManager
) {
    /**
     * Each call returns a new keyboard, but every keyboard from one factory shares the same
     * injected services. The constructor takes the theme manager before the context, unlike the
     * field order above.
     */
    fun create(view : View, mode : Int) : MPCalculatorKeyboard {
        return MPCalculatorKeyboard(
            view,
            mode,
            themeManager,
            applicationContext,
            logger,
            commonSettings,
            currencyLogic,
            lockManager
        )

    }
}

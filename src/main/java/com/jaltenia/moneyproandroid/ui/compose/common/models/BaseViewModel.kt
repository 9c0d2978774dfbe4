/*
 * Wraps ILogger so each view model logs debug messages and exceptions tagged with its runtime
 * class name.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.models

import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.logic.logs.ILogger

abstract class BaseViewModel(
    val logger: ILogger
) : ViewModel() {
    fun log(msg: String) {
        // Anonymous subclasses have no simple name, so they fall back to the fixed tag.
        logger.d(this::class.simpleName ?: "BaseViewModel", msg)
    }

    fun exception(e: java.lang.Exception) {
        logger.exception(this::class.simpleName ?: "BaseViewModel", e)
    }
}

package com.jaltenia.moneyproandroid.ui.compose.common

/**
 * Ссылка на [MPComponentActivity.hideCustomKeyboard], привязанная к activity.
 */
internal fun MPComponentActivity<*>.hideCustomKeyboardReference() = this::hideCustomKeyboard

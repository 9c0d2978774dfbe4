package com.jaltenia.moneyproandroid.ui.compose.common

import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType

/**
 * Ссылка на [MPComponentActivity.showCustomKeyboard], привязанная к activity.
 */
internal fun MPComponentActivity<*>.showCustomKeyboardReference(): (KeyboardType, (KeyType) -> Unit) -> Unit =
    this::showCustomKeyboard

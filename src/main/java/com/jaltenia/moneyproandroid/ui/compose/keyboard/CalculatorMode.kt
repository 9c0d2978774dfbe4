package com.jaltenia.moneyproandroid.ui.compose.keyboard

/**
 * Layout of the calculator keyboard: STANDARD has the currency key and Erase as last key, WIDGET
 * ends with Save, RATE ends with Hide.
 */
enum class CalculatorMode {
    STANDARD,
    WIDGET,
    RATE,
}

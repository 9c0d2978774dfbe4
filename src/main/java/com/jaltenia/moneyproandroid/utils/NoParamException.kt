package com.jaltenia.moneyproandroid.utils

/**
 * A screen was started without a parameter it needs; the message names the missing parameter.
 */
class NoParamException(message: String) : Exception(message)

/*
 * Abstract exception type that carries an integer error code alongside its message.
 */
package com.jaltenia.moneyproandroid.datamanager.utils.errors

abstract class BaseException(
    val code: Int,
    msg: String = ""
): Exception(msg)

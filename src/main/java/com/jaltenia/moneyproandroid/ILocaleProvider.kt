/*
 * Declares a single call that returns a java.util.Locale.
 */
package com.jaltenia.moneyproandroid

import java.util.Locale

interface ILocaleProvider {
    fun getLocale(): Locale
}

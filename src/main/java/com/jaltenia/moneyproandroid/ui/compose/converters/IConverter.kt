/*
 * Contract for suspending mappers from a stored type to a UI type.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

interface IConverter<T, V> {
    suspend fun convert(obj: T): V
}

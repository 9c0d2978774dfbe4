/*
 * Models three load states: loading, empty, or success carrying data of type T.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

sealed interface DataStatus<out T> {
    data object Loading : DataStatus<Nothing>
    data object Empty : DataStatus<Nothing>
    data class Success<out T>(
        val data: T,
    ) : DataStatus<T>
}

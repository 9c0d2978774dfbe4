/*
 * Loading, empty or loaded list state; out T lets Loading and Empty fit any ListStatus<T>.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

sealed class ListStatus<out T> {
    object Loading : ListStatus<Nothing>()
    object Empty : ListStatus<Nothing>()
    data class Success<out T>(val data: List<T>) : ListStatus<T>()
}

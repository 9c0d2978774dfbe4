/*
 * Four singleton states form a closed set, so a when over State can be exhaustive.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

sealed class State {
    data object Loading : State()
    data object Success : State()
    data object Error : State()
    data object Default : State()
}

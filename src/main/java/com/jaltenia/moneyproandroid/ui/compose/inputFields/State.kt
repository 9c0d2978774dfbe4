/*
 * Four singleton states, so a when over State can be exhaustive without an else branch.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields

sealed class State {
  data object Success: State()
  data object Loading: State()
  data object Error: State()
  data object Default: State()
}

/*
 * Four singleton swipe states; because the class is sealed, a when over them can cover every case
 * without an else branch.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.base

sealed class SwipeState {
    data object Collapsed : SwipeState()
    data object Expanded : SwipeState()
    data object NeedCollapse : SwipeState()
    data object NeedExpand : SwipeState()
}

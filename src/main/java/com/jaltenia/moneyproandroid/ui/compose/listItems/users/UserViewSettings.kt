/*
 * Holds a single fixed 52 dp height value for user views.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.users

import androidx.compose.ui.unit.dp

object UserViewSettings {
    val height = 52.dp
}

/*
 * Groups a drawable resource id, an optional color and a click action for one icon.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.ui.graphics.Color

data class MenuIcon(
    val resId: Int,
    val color: Color? = null,
    val onClick: () -> Unit
)

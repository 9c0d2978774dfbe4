/*
 * Holds the 48 dp height shared by budget screen elements.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget

import androidx.compose.ui.unit.dp

object Settings {
    val height = 48.dp
}

/*
 * Top bar dimensions shared across views: height and spacing.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.ui.unit.dp

object TopBarParams {
    val height = 50.dp
    val spacing = 4.dp
}

/*
 * Holds a composable content lambda for an AnimatedContent over a String that draws the current
 * string as 15 sp regular-font text.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.sections

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

/**
 * The theme tint is copied with alpha 0.5f, so this text shows at half opacity, unlike the
 * full-tint balance variant.
 */
internal val budgetSectionListItemLambda: @Composable (AnimatedContentScope.(String) -> Unit) = { it ->
  Text(
            text = it,
            color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
            fontFamily = FontFamilyRegular,
            fontSize = 15.sp
        )
}

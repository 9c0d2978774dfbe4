/*
 * Holds a composable content lambda that runs inside an AnimatedContent scope over a String and
 * draws the current string as 13 sp regular-font text in the theme tint.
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
 * The receiver scope is not used, so only the string it receives decides what is drawn.
 */
internal val balanceSectionListItemLambda: @Composable (AnimatedContentScope.(String) -> Unit) = { it ->
  Text(
            text = it,
            color = MaterialTheme.moneyProTheme.tint,
            fontFamily = FontFamilyRegular,
            fontSize = 13.sp
        )
}

/*
 * Draws a thin section header row with an uppercased title on the left and an amount on the right,
 * both in the theme's tint on a placeholder background. The amount is shown inside
 * AnimatedContent, and each shown value first goes through a helper that may append padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.sections

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegularBold

@Composable
fun BalanceSectionListItem(title: String, amount: String) {
    // SpaceBetween pushes the title and amount to opposite edges, and the fixed 25.dp height with
    // centred alignment keeps the 13.sp text vertically centred.
    Row(
        modifier = Modifier
            .background(MaterialTheme.moneyProTheme.placeholder)
            .fillMaxWidth()
            .height(25.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ){
        // Uppercasing follows the current locale, so case mapping matches the device language.
        Text(
            text = title.toUpperCase(Locale.current),
            color = MaterialTheme.moneyProTheme.tint,
            fontSize = 13.sp,
            fontFamily = FontFamilyRegularBold
        )

        AnimatedContent(
            targetState = amount,
            label = ""
        ) { targetCount ->
            Text(
                text = textWithLeadingCurrencySignOrTrailing(targetCount, "\u2007"), 
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 13.sp,
                fontFamily = FontFamilyRegularBold
            )
        }
    }
}


@Preview(showBackground = true)
@Composable
private fun BalanceSectionListItemPreview(){
    // This sample amount ends in '$', so it is shown without padding.
    BalanceSectionListItem(title = "Title", amount = "1287.56$")
}

/**
 * An amount whose currency sign leads (or that has none) ends in a digit; it gets the trailing
 * padding so its digits line up with amounts whose sign trails. An amount with a trailing sign is
 * returned as it is.
 */
private fun textWithLeadingCurrencySignOrTrailing(amount: String, trailingPadding: String): String =
    if (amount.lastOrNull()?.isDigit() == true) amount + trailingPadding else amount

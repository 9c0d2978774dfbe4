/*
 * Shows a centered, bold, single-line message that there are no transactions, colored with the
 * theme's light budget text color. The caller's modifier sets its placement, and the preview shows
 * it with padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun NoItemsText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.NoTransactionsTitle),
        modifier = modifier,
        color = MaterialTheme.moneyProTheme.budgetLightText,
        fontSize = 17.sp,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}

@Preview
@Composable
private fun NoItemsTextPreview() {
    NoItemsText(modifier = Modifier.padding(25.dp))
}

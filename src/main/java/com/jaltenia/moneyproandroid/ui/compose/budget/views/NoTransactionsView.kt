/*
 * Shows an empty state: a centered no-items message above a tinted button that opens the
 * transaction-creation screen through the current Context. Both parts sit in a column that takes
 * the caller's modifier. The preview renders the card with outer padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.NoItemsText

@Composable
fun NoTransactionsCardView(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The caller's modifier applies only to this outer column. The inner boxes use fresh
    // modifiers, so their padding and background are unaffected by it.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally,) {
        Box(modifier = Modifier
            .widthIn(min = 60.dp)
            .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            NoItemsText()
        }
        Box(modifier = Modifier
            .padding(top = 16.dp)
            .background(color = MaterialTheme.moneyProTheme.tint, shape = MaterialTheme.shapes.small)
            .clickable(onClick = remember(context) {
                {
                    startCreateTransactionActivity(context)
                }
            })
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
        ) {
            Text(
                text = stringResource(id = R.string.AddTransactionButtonTtitle),
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.popover,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                )
            )

        }
    }

}

@Preview(showBackground = true)
@Composable
private fun EmptyCardPreview() {
    // The extra padding keeps the preview's content off the edges.
    NoTransactionsCardView(
        modifier = Modifier
            .padding(16.dp)
    )

}

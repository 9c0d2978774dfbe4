/*
 * Renders an error card: a horizontally centered column with the ErrorWorkDatabaseMessage string
 * in a padded box and, under it, a LinkText titled with OBBankSearchSupportLinkTitle whose action
 * is handed to the caller's onClick. The caller's modifier styles only the outer Column, so the
 * inner Box and the link keep their own fixed padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.LinkText

@Composable
fun ErrorCardView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes after widthIn, so the 60 dp minimum includes 16 dp on each side, leaving
        // at least 28 dp for the text.
        Box(
            modifier = Modifier
                .widthIn(min = 60.dp)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The message uses the tint at 0.5 alpha, while the link below uses it at full
            // strength.
            Text(
                text = stringResource(R.string.ErrorWorkDatabaseMessage),
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                    fontSize = 16.sp
                )
            )
        }
        // The trailing lambda only forwards to onClick; when it runs is decided by LinkText.
        LinkText(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.OBBankSearchSupportLinkTitle),
            color = MaterialTheme.moneyProTheme.tint
        ) {
            onClick()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ErrorCardPreview() {
    ErrorCardView(
        modifier = Modifier.padding(16.dp),
        onClick = {}
    )
}

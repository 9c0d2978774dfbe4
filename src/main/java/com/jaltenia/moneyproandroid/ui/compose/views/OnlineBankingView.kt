/*
 * Shows a bold, tint-colored online banking label that runs the caller's onClick when the rounded
 * clickable area is tapped.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.roundedClickable
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun OnlineBankingView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Text(
        text = stringResource(id = R.string.OnlineBankingTitle),
        modifier = modifier.roundedClickable { onClick() },
        color = MaterialTheme.moneyProTheme.tint,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
}

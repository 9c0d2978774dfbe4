/*
 * Provides a reusable composable delete button styled with the app's delete colours, and a preview
 * of it. The caller owns placement through the modifier and the action through onClick, so the
 * button holds no state of its own.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProDeleteButtonColors

@Composable
fun DeleteButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        colors = MoneyProDeleteButtonColors(),
        contentPadding = PaddingValues(horizontal = 56.dp, vertical = 4.dp),

        ) {
        // The label is measured at its widest intrinsic width and then centred in whatever width
        // the button gives it, so it stays on one line and in the middle.
        Text(
            text = stringResource(id = R.string.Delete),
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .wrapContentWidth(Alignment.CenterHorizontally)
        )
    }
}

/**
 * The preview uses a 430 by 932 dp canvas with 25dp padding, so the button shows with space around
 * it.
 */
@Preview(widthDp = 430, heightDp = 932, showBackground = true)
@Composable
private fun DeleteButtonPreview() {
    DeleteButton(modifier = Modifier.padding(25.dp), onClick = {})
}

/*
 * Compose list item for the More page that shows a support title from string resources and passes
 * taps on to the caller's onClick, with a padded preview.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R

@Composable
fun SupportListItemView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    BaseMoreListItemView(
        modifier,
        title = stringResource(R.string.UserVoiceButtonTitle),
        onClick = { onClick() }
    )
}

@Composable
@Preview(showBackground = true, name = "Support List Item Preview")
private fun SupportListItemPreview() {
    // This 8dp horizontal padding only affects the preview.
    val modifier = Modifier.padding(horizontal = 8.dp)

    SupportListItemView(modifier = modifier) {}
}

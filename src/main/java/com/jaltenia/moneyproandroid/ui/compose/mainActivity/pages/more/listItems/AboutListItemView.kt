/*
 * Builds the About row of the More page by passing a localized title, a fixed data string and a
 * tap handler to BaseMoreListItemView, which does the drawing.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aboutActivity.AboutActivity

@Composable
fun AboutListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true
) {
    // The context is read during composition so that the click lambda can capture it and use it
    // later to start AboutActivity.
    val context = LocalContext.current
    BaseMoreListItemView(
        modifier = modifier,
        title = stringResource(R.string.AboutButtonTitle),
        data = "2.11.71.937",
        drawDivider = drawDivider,
        onClick = { context.startActivity(Intent(context, AboutActivity::class.java)) }
    )
}

@Preview
@Composable
private fun AboutListItemPreview() {
    AboutListItemView(modifier = Modifier.padding(8.dp), drawDivider = false)
}

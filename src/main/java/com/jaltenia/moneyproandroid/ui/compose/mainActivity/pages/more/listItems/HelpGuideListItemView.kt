/*
 * Draws the More-page help guide row; tapping it opens the HelpiPhoneLink string resource as a URI
 * with an ACTION_VIEW intent, so the system picks a handler such as a browser.
 * BaseMoreListItemView handles layout and the divider.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R

@Composable
fun HelpGuideListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
) {
    // The context is captured during composition for use in the click lambda, outside composition.
    val context = LocalContext.current
    val title = stringResource(id = R.string.HelpGuideButtonTitle)

    // The link is read and parsed on each click. If no installed app handles the URI,
    // startActivity throws ActivityNotFoundException.
    BaseMoreListItemView(
        modifier = modifier,
        title = title,
        drawDivider = drawDivider,
        onClick = {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.HelpiPhoneLink))
                )
            )
        }
    )
}

/**
 * The preview adds 8dp padding and hides the divider.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun HelpGuideListItemPreview() {
    HelpGuideListItemView(
        modifier = Modifier.padding(8.dp),
        drawDivider = false
    )
}

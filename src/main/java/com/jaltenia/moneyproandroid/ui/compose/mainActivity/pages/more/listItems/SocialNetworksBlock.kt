/*
 * Builds rows for the More page, and each row opens a social network's web page in whatever app
 * handles a view intent. Each row composable reads the Context from LocalContext and keeps a click
 * lambda keyed on it. It then passes a title, an icon, the divider flag and that lambda to
 * BaseMoreListItemView, which draws the row. The Meta block stacks two rows in a Column, and the
 * previews show single rows with padding and no divider.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R

@Composable
fun FacebookListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true
) {
    val context = LocalContext.current
    // Keying remember on context keeps the same lambda across recompositions and builds a new one
    // only when the Context changes, so BaseMoreListItemView receives a stable onClick.
    val onClick = remember(context) {
        {
            // ACTION_VIEW with an https Uri lets the system choose a browser or the network's own
            // app to show the page.
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse("https://facebook.com/000000000000")
            )
            context.startActivity(intent)
        }
    }
    BaseMoreListItemView(
        modifier = modifier,
        title = "Facebook",
        rightIconId = R.drawable.ic_facebook,
        drawDivider = drawDivider,
        onClick = onClick
    )
}

@Composable
fun TwitterListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true
) {
    val context = LocalContext.current
    // Same keyed-lambda pattern as the Facebook row, with a different target page.
    val onClick = remember(context) {
        {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/sampleapp")
            )
            context.startActivity(intent)
        }
    }
    BaseMoreListItemView(
        modifier = modifier,
        title = "Twitter",
        rightIconId = R.drawable.ic_twitter,
        drawDivider = drawDivider,
        onClick = onClick
    )
}

@Composable
fun InstagramListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true
) {
    val context = LocalContext.current
    val onClick = remember(context) {
        {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://instagram.com/sampleapp")
            )
            context.startActivity(intent)
        }
    }
    BaseMoreListItemView(
        modifier = modifier,
        title = "Instagram",
        rightIconId = R.drawable.ic_instagram,
        drawDivider = drawDivider,
        onClick = onClick
    )
}

/**
 * The Meta networks (Facebook and Instagram) as one block; the More page shows it only where the
 * view model allows them.
 */
@Composable
fun MetaSocialsLIstItemView(
    modifier: Modifier = Modifier,
) {
    // The rows get neither modifier nor drawDivider, so each uses its default and draws a divider,
    // while the outer modifier applies only to the Column.
    Column(modifier = modifier) {
        FacebookListItemView()
        InstagramListItemView()
    }
}

@Composable
@Preview
private fun FacebookListItemPreview() {
    // The padding and the hidden divider apply only to this preview render.
    FacebookListItemView(
        modifier = Modifier.padding(8.dp),
        drawDivider = false
    )
}

@Composable
@Preview
private fun TwitterListItemPreview() {
    TwitterListItemView(
        modifier = Modifier.padding(8.dp),
        drawDivider = false,
    )
}

@Composable
@Preview
private fun InstagramListItemPreview() {
    InstagramListItemView(
        modifier = Modifier.padding(8.dp),
        drawDivider = false
    )
}

/*
 * Renders the "rate the app" row on the More page: a title, a line of text with five gold star
 * icons placed inside it, and a disclosure indicator. The public composable reads the store name
 * and two URLs from the view model. It builds the click handler, which opens the store link and
 * falls back to the browser link when no app can handle the first. The private overload only draws
 * the row from a plain string and callback, and the preview uses it directly.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Gets the model from viewModel() by default, scoped to the current ViewModelStoreOwner, and
 * passes the stateless overload only the store name and a click lambda.
 */
@Composable
fun RateListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: RateListItemViewModel = viewModel(),
) {
    val ctx = LocalContext.current
    val storeName = model.storeName

    RateListItemView(
        modifier = modifier,
        drawDivider = drawDivider,
        storeName = storeName,
        onClick = remember(ctx, model) {
            {
                // remember keyed on ctx and model keeps the same lambda across recompositions
                // until either changes. The store URL is tried first because a store app may be
                // installed to handle it.
                try {
                    ctx.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(model.appUrlInStore)
                        )
                    )
                } catch (_: ActivityNotFoundException) {
                    // No store app can open the link, fall back to the browser
                    ctx.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(model.appUrlForBrowser)
                        )
                    )
                }
            }
        }
    )
}

@Composable
private fun RateListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    storeName: String,
    onClick: () -> Unit,
) {
    // The literal "%icons%" is passed as a format argument, so the marker stays in the formatted
    // text and can be split on below. storeName fills the next format slot.
    val string = stringResource(
        id = R.string.RateDetail_android,
        "%icons%",
        storeName
    )

    val starId = "star_icon"
    val starContent = "[icon]"

    val starsAnnotatedString = buildAnnotatedString {
        // For example, "Rate us %icons% on Google Play" splits into ["Rate us ", " on Google
        // Play"]. If the marker is missing, parts has one element and the stars end up at the end.
        val parts = string.split("%icons%")

        append(parts[0])

        // Each call adds the alternate text "[icon]" tagged with starId. Text replaces every
        // tagged span with the one composable registered under that id in inlineContent, so all
        // five stars share one definition.
        repeat(5) { appendInlineContent(starId, starContent) }

        // Skipped when the marker was absent, since parts then holds only the whole string.
        if (parts.size > 1) {
            append(parts[1])
        }
    }
    // The placeholder is sized in sp, so the stars scale with the user's font size like the text
    // around them.
    val inlineContent = mapOf(
        starId to InlineTextContent(
            Placeholder(
                width = 16.sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) { Icon(Icons.Default.Star, contentDescription = null, tint = Color(0xFFFFD700)) }
    )

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Title(text = stringResource(R.string.RateTitle))
                Text(
                    text = starsAnnotatedString,
                    inlineContent = inlineContent,
                    style = TextStyle(
                        color = MaterialTheme.moneyProTheme.budgetLightText,
                        fontSize = 14.sp
                    )
                )
            }
            // The weighted spacer takes up the leftover width, which pushes the indicator to the
            // end of the row.
            Spacer(Modifier.weight(1f))
            
            DisclosureIndicator()
        }
    }
}

/**
 * Calls the stateless overload with a fixed store name and a no-op click, so the preview needs no
 * view model or injected provider.
 */
@Preview
@Composable
private fun RateListItemPreview() {
    RateListItemView(
        modifier = Modifier.padding(8.dp),
        storeName = "Google Play",
        onClick = {}
    )
}

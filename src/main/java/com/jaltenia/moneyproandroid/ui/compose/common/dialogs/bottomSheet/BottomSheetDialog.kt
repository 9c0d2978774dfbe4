/*
 * Draws a bottom sheet as a vertical list of rows built from a list of BottomSheetItem values,
 * where each item's style chooses the kind of row: an icon-and-label action, a cancel or delete
 * action, centered plain or header text, or text with a link. BottomSheetDialog sets the
 * background and a top divider and hands each item to the private Item dispatcher. The dispatcher
 * wraps tappable items so that the item's own onClick runs first and the shared onInteract
 * callback runs after it, then passes the result to the row composable. The previews render each
 * row kind by itself and all together.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogColors
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogDefaults
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem.ItemStyle
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyThinBold

/**
 * containerAlpha fades only the sheet background, and contentAlpha fades only the icons and labels
 * of action rows. All items share the same colors, alpha and onInteract.
 */
@Composable
fun BottomSheetDialog(
    modifier: Modifier = Modifier,
    items: List<BottomSheetItem>,
    colors: DialogColors = DialogDefaults.colors(),
    containerAlpha: Float = 1f,
    contentAlpha: Float,
    onInteract: () -> Unit,
) {
    Column(modifier = modifier
        .background(colors.containerColor.copy(alpha = containerAlpha))
    ) {
        // A hairline in the content color at 10% alpha separates the sheet's top edge from
        // whatever lies above it.
        HorizontalDivider(
            color = colors.contentColor.copy(alpha = 0.1f),
            thickness = 1.dp)
        items.forEach { item ->
            Item(
                item = item,
                colors = colors,
                alpha = contentAlpha,
                onInteract = onInteract
            )
        }
    }
}


@Composable
private fun Item(
    item: BottomSheetItem,
    colors: DialogColors = DialogDefaults.colors(),
    alpha: Float = 1f,
    onInteract: () -> Unit,
) {
    // The wrapper is remembered with item and onInteract as keys, so the row keeps the same lambda
    // across recompositions until one of them changes. When the item reports no click, EMPTY is
    // passed on, and the row's clickable is then disabled because it compares onClick against
    // EMPTY.
    val onClick: () -> Unit = if (item.onClick.isNotEmpty()) {
        remember(item, onInteract) {
            {
                item.onClick.invoke()
                onInteract()
            }
        }
    } else {
        EMPTY
    }
    when (item.style) {
        ItemStyle.Default -> {
            Item(
                text = item.title,
                icon = item.icon,
                alpha = alpha,
                onClick = onClick
            )
        }
        // Cancel ignores the item's icon and onClick. It always shows the close drawable and only
        // calls onInteract. That remembered lambda is never EMPTY, so a cancel row stays enabled.
        ItemStyle.Cancel -> {
            Item(
                text = item.title,
                icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_close),
                alpha = alpha,
                onClick =  remember(onInteract) {
                    { onInteract() }
                }
            )
        }
        // Delete uses the item's icon when it has one and the trash drawable otherwise. Only the
        // content color is replaced, with the destructive color resource, so the ripple still uses
        // the dialog's selectedContainerColor.
        ItemStyle.Delete -> {
            Item(
                text = item.title,
                icon = item.icon ?: BottomSheetItem.Icon.DrawableRes(R.drawable.ic_trash),
                colors = colors.copy(contentColor = colorResource(R.color.dialog_destructive)),
                alpha = alpha,
                onClick = onClick
            )
        }
        // Text and Header rows ignore the icon, the click, and the colors and alpha passed to the
        // dialog. They draw from DialogDefaults at a fixed 0.8 alpha.
        ItemStyle.Text -> {
            ItemText(item.title)
        }
        ItemStyle.Header -> {
            ItemTextHeader(item.title)
        }
        // The link calls item.onClick directly, without the isNotEmpty check and without
        // onInteract, so tapping it does not trigger the dialog's interaction callback. A null
        // link becomes an empty clickable text.
        ItemStyle.TextWithLink -> {
            ItemHypertext(
                text = item.title,
                linkText = item.link.orEmpty(),
                onLinkClick = remember(item) {
                    {
                        item.onClick()
                    }
                }
            )
        }
    }
}

/**
 * Header text is 17sp W500, while ItemText below is 15sp W400. Both are centered with the shared
 * text modifier.
 */
@Composable
private fun ItemTextHeader(string: String) {
    Text(
        text = string,
        style = TextStyle(
            color = DialogDefaults.colors().contentColor.copy(alpha = 0.8f),
            fontSize = 17.sp,
            fontWeight = FontWeight.W500),
        textAlign = TextAlign.Center,
        modifier = BottomSheetDialogDefaults.textModifier
    )
}

@Composable
private fun ItemText(string: String) {
    Text(
        text = string,
        style = TextStyle(
            color = DialogDefaults.colors().contentColor.copy(alpha = 0.8f),
            fontSize = 15.sp,
            fontWeight = FontWeight.W400),
        textAlign = TextAlign.Center,
        modifier = BottomSheetDialogDefaults.textModifier
    )
}

@Composable
private fun ItemHypertext(
    text: String,
    linkText: String,
    onLinkClick: () -> Unit,
) {
    // The link color matches the body color, so the link is set apart only by whatever styling
    // TextWithHyperLink applies.
    TextWithHyperLink(
        modifier = BottomSheetDialogDefaults.textModifier,
        themeAWS = false,
        text = text,
        clickableText = linkText,
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
        fontWeight = FontWeight.W400,
        color = DialogDefaults.colors().contentColor.copy(alpha = 0.8f),
        linkColor = DialogDefaults.colors().contentColor.copy(alpha = 0.8f),
        onClick = remember(onLinkClick) { { onLinkClick() } }
    )
}


/**
 * This overload draws one tappable row 50dp tall: a 20dp icon slot, a 10dp gap, then the label
 * filling the remaining width. The icon slot is always taken up, either by an icon or by a Spacer
 * of the same size, so labels line up across rows with and without icons.
 */
@Composable
private fun Item(
    text: String,
    icon: BottomSheetItem.Icon? = null,
    colors: DialogColors = DialogDefaults.colors(),
    alpha: Float = 1f,
    onClick: () -> Unit = EMPTY,
) {
    val contentColor = colors.contentColor
    // The ripple is tinted with selectedContainerColor. The interaction source is remembered so
    // press state survives recomposition.
    Row(
        modifier = Modifier
            .background(Color.Transparent)
            .clickable(
                indication = ripple(
                    color = colors.selectedContainerColor
                ),
                interactionSource = remember { MutableInteractionSource() },
                enabled = onClick != EMPTY,
                onClick = remember(onClick) { { onClick() } },
            )
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .fillMaxWidth()
            .height(50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (icon) {
            is BottomSheetItem.Icon.Vector -> {
                Icon(
                    imageVector = icon.vector,
                    contentDescription = "item_icon",
                    modifier = Modifier.size(20.dp),
                    tint = contentColor
                )
            }
            is BottomSheetItem.Icon.Asset -> {
                val context = LocalContext.current
                // Asset icons are read from guide_images/<name>.png
                val bmp = remember(icon.assetPath) {
                    // remember is keyed on assetPath, so the file is opened and decoded only when
                    // the path changes rather than on every recomposition. use closes the stream
                    // even if decoding throws. A missing file makes open throw instead of reaching
                    // the null branch.
                    context.assets.open("guide_images/" + icon.assetPath + ".png").use {
                        BitmapFactory.decodeStream(it)?.asImageBitmap()
                    }
                }
                // decodeStream yields null for data it cannot decode. In that case a blank 20dp
                // slot is drawn in place of the icon.
                if (bmp != null) {
                    Icon(
                        painter = BitmapPainter(bmp),
                        contentDescription = "item_icon",
                        modifier = Modifier
                            .size(20.dp),
                        tint = contentColor.copy(alpha = alpha)
                    )
                } else {
                    Spacer(modifier = Modifier
                        .size(size = 20.dp)
                    )
                }
            }
            is BottomSheetItem.Icon.DrawableRes -> {
                val painter = painterResource(icon.resId)
                // Drawable and asset icons are tinted with the content color at the row alpha, so
                // a delete row's icon also takes the destructive color.
                Icon(
                    painter = painter,
                    contentDescription = "item_icon",
                    modifier = Modifier.size(20.dp),
                    tint = contentColor.copy(alpha = alpha))
            }
            null -> Spacer(modifier = Modifier
                .size(size = 20.dp))
        }
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) lets the label take all width left after the icon slot and gap, so a long
        // title wraps within the row instead of pushing past it.
        Text(
            text = text,
            color = contentColor.copy(alpha = alpha),
            fontSize = 17.sp,
            fontFamily = FontFamilyThinBold,
            modifier = Modifier.weight(1f))
    }
}

@Preview
@Composable
fun BottomSheetDialogFullPreview() {
    MoneyProTheme(2) {
        // The sample list covers every style except TextWithLink, in the order a real sheet would
        // show them.
        BottomSheetDialog(
            items = listOf(
                BottomSheetItem(title = "Header", style = ItemStyle.Header),
                BottomSheetItem(title = "Text", style = ItemStyle.Text),
                BottomSheetItem(
                    title = "Title",
                    style = ItemStyle.Default,
                    icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_signout)
                ),
                BottomSheetItem(title = "Delete", style = ItemStyle.Delete),
                BottomSheetItem(title = "Cancel", style = ItemStyle.Cancel),
            ),
            contentAlpha = 1f,
            onInteract = {}
        )
    }
}

@Preview
@Composable
private fun ItemPreview() {
    val item = BottomSheetItem("Title", style = ItemStyle.Default, icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_signout))
    Item(item, onInteract = remember { {} })
}

@Preview
@Composable
private fun ItemPreview2() {
    val item = BottomSheetItem("Title", style = ItemStyle.Default, icon = BottomSheetItem.Icon.Vector(Icons.Default.Build))
    Item(item, onInteract = remember { {} })
}

@Preview
@Composable
private fun ItemDeletePreview() {
    // No icon is given here, so the preview shows the trash fallback in the destructive color.
    val item = BottomSheetItem(
        title = "Delete",
        style = ItemStyle.Delete
    )
    Item(item, onInteract = remember { {} })
}

@Preview
@Composable
private fun ItemHeaderPreview() {
    ItemTextHeader(stringResource(R.string.DeleteGoalAlert))
}

@Preview
@Composable
private fun ItemTextPreview() {
    ItemText(stringResource(R.string.ReportHelp1))
}

@Preview
@Composable
private fun ItemHyperTextPreview() {
    ItemHypertext(
        text = "Problems?",
        linkText = "Click me!",
        onLinkClick = remember { {} }
    )
}

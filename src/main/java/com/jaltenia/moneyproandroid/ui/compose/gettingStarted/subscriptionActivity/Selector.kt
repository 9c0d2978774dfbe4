/*
 * Draws a three-part subscription page switcher (Plus, Gold and a QR icon) and reports taps to the
 * caller. Selector holds no state of its own. The caller passes the current page as selectedItem
 * and must pass the new page back after onItemSelected, or the highlight stays where it was. Each
 * part is a SelectorItemView, which fades a border in or out over 800 ms when its selection
 * changes. ColorForType supplies the accent colour for the Plus and Gold borders and for the Plus
 * title.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

@Composable
fun Selector(
    modifier: Modifier = Modifier,
    selectedItem: SubscriptionScreenModel.CurrentPage,
    onItemSelected: (SubscriptionScreenModel.CurrentPage) -> Unit,
) {
    // One radius is shared by the row background and every item border, so the selection outline
    // follows the row's rounded shape.
    val cornerRadius = 20.dp
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
            .background(Color.White.copy(0.1f), RoundedCornerShape(cornerRadius)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Plus and Gold each take weight 1f, so they split the width left after the fixed 42 dp QR
        // item. On a 342 dp row, each gets (342 − 42) / 2 = 150 dp.
        SelectorItemView(
            modifier = Modifier.weight(1f),
            color = ColorForType(page = SubscriptionScreenModel.CurrentPage.Plus),
            cornerRadius = cornerRadius,
            isSelected = selectedItem == SubscriptionScreenModel.CurrentPage.Plus,
            onClick = { onItemSelected(SubscriptionScreenModel.CurrentPage.Plus) },
            context = {
                SubscriptionTypeTitle(
                    text = "Plus",
                    color = ColorForType(page = SubscriptionScreenModel.CurrentPage.Plus)
                )
            },
        )
        // The title colour reads the same resource that ColorForType returns for Gold, so the text
        // and the border colour match.
        SelectorItemView(
            modifier = Modifier.weight(1f),
            color = ColorForType(page = SubscriptionScreenModel.CurrentPage.Gold),
            cornerRadius = cornerRadius,
            isSelected = selectedItem == SubscriptionScreenModel.CurrentPage.Gold,
            onClick = { onItemSelected(SubscriptionScreenModel.CurrentPage.Gold) },
            context = {
                SubscriptionTypeTitle(
                    text = "Gold",
                    color = colorResource(R.color.colorNegativeValue_theme_0)
                )
            },
        )
        // This item is a fixed 42 dp square, the same as the row height. Its border is white, the
        // same value ColorForType gives for Qr.
        SelectorItemView(
            modifier = Modifier.size(42.dp),
            color = Color.White,
            cornerRadius = cornerRadius,
            isSelected = selectedItem == SubscriptionScreenModel.CurrentPage.Qr,
            onClick = { onItemSelected(SubscriptionScreenModel.CurrentPage.Qr) },
            context = {
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(RoundedCornerShape(1.dp))
                        .background(Color.White), contentAlignment = Alignment.Center
                ) {
                    // A 16 dp icon inside the 18 dp white box leaves a 1 dp white margin on each
                    // side.
                    QrCodeIcon(
                        modifier = Modifier.size(16.dp),
                        color = Color(0xFF020919),
                    )
                }
            },
        )
    }
}

@Composable
private fun SelectorItemView(
    modifier: Modifier = Modifier,
    color: Color,
    cornerRadius: Dp,
    isSelected: Boolean = false,
    onClick: () -> Unit,
    context: @Composable () -> Unit,
) {
    // The interaction source is remembered so the same instance survives recomposition. Passing it
    // with indication = null removes the press ripple.
    val source = remember { MutableInteractionSource() }
    // The width animates between 0 dp and 1.5 dp over 800 ms. It runs alongside the colour
    // animation below, so a deselected item fades out while the new one fades in.
    val borderWidth by animateDpAsState(
        targetValue = if (isSelected) 1.5.dp else 0.dp,
        animationSpec = tween(800),
        label = "",
    )
    // An unselected item animates toward transparent, so its border disappears even while the
    // width is still shrinking.
    val borderColor by animateColorAsState(
        targetValue = if (isSelected) {
            color
        } else {
            Color.Transparent
        },
        animationSpec = tween(800),
        label = "",
    )
    // The border uses the same rounded shape as the row background. fillMaxHeight stretches each
    // item to the row's 42 dp height.
    Box(
        modifier = modifier
            .clickable(interactionSource = source, indication = null, onClick = { onClick() })
            .fillMaxHeight()
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(cornerRadius)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The caller's content is centred in the item, whatever its size.
        context()
    }
}

@Composable
private fun SubscriptionTypeTitle(
    text: String,
    color: Color,
) {
    // The label is upper-cased before it is drawn, so "Plus" shows as "PLUS".
    Text(
        text = text.uppercase(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = color,
            fontSize = 17.sp,
            fontWeight = FontWeight.W500,
        )
    )
}

/**
 * The when is used as an expression, so it must cover every page. A new page value will not
 * compile until it gets a branch here.
 */
@Composable
fun ColorForType(page: SubscriptionScreenModel.CurrentPage): Color =
    when (page) {
        SubscriptionScreenModel.CurrentPage.Gold -> {
            colorResource(R.color.colorNegativeValue_theme_0)
        }

        SubscriptionScreenModel.CurrentPage.Plus -> {
            awsColors.active
        }

        SubscriptionScreenModel.CurrentPage.Qr -> {
            // QR has no accent colour of its own, so white is returned, matching its white border
            // in Selector.
            Color.White
        }
    }

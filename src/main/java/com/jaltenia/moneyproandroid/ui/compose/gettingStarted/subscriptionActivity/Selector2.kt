/*
 * Draws a pill-shaped selector for the Plus, Gold and QR pages and reports taps through
 * onItemSelected, while the caller holds the selected page. Each selector variant measures its own
 * width after layout and derives the highlight's offset and width from the selected page. It then
 * animates the highlight and the item colors toward those targets. Selector2 fills the highlight
 * with the page color and recolors every item, while Selector3 outlines the highlight for the text
 * pages and fills it only for QR. SelectorItemView and SubscriptionTypeTitle are the tap target
 * and label that both variants use.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity

import androidx.compose.ui.unit.times
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionScreenModel.CurrentPage

import java.util.Locale

/**
 * Keeps only the measured width as local state. Nothing moves until the caller feeds a new
 * selectedItem back after onItemSelected fires.
 */
@Composable
fun Selector2(
    modifier: Modifier = Modifier,
    selectedItem: CurrentPage,
    onItemSelected: (CurrentPage) -> Unit,
) {
    // Pixels per dp, used to convert the measured row width from pixels back to dp. For example,
    // 900px at density 3 gives 300dp.
    val density = LocalDensity.current.density
    val cornerRadius = 20.dp
    val heightOfItem = 42.dp
    // Stays 0.dp until onGloballyPositioned first reports a size. The derived widths and offsets
    // therefore only take their real values on the recomposition after the first layout.
    val width = remember { mutableStateOf(0.dp) }
    // Width of each of the two text items; the QR item is a square of heightOfItem
    val elementWidth = (width.value - heightOfItem) / 2
    // Distance of the highlight from the start edge. With a measured width of 300dp, elementWidth
    // is (300 - 42) / 2 = 129dp, so Plus sits at 0dp, Gold at 129dp and Qr at 258dp, which puts
    // the 42dp QR square flush with the end edge.
    val xOffset = when(selectedItem) {
        CurrentPage.Plus -> {
            0.dp
        }
        CurrentPage.Gold -> {
            elementWidth
        }
        CurrentPage.Qr -> {
            2 * elementWidth
        }
    }
    // Offset and width share the same 800ms duration so the highlight moves and resizes in step.
    val animatedOffset = animateDpAsState(
        targetValue = xOffset,
        animationSpec = tween(durationMillis = 800),
        label = "animated_offset"
    )
    // Shrinks to the 42dp square for QR and otherwise matches one text item.
    val animatedWidth = animateDpAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) heightOfItem else elementWidth,
        animationSpec = tween(durationMillis = 800),
        label = "animated_background_width"
    )
    // Fill follows the color ColorForType gives for the selected page, over 1000ms, slightly
    // longer than the 800ms move.
    val animatedColor = animateColorAsState(
        targetValue = ColorForType(selectedItem),
        animationSpec = tween(durationMillis = 1000),
        label = "animated_background_width"
    )
    // The selected label switches to colorPrimary so it stands against the filled highlight, while
    // an unselected label keeps its own page's ColorForType color. The gold and QR colors below
    // follow the same rule.
    val animatedPlusColor = animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Plus) {
            colorResource(id = R.color.colorPrimary)
        } else {
            ColorForType(CurrentPage.Plus)
        },
        animationSpec = tween(durationMillis = 1000),
        label = "animated_plusColor"
    )
    val animatedGoldColor = animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Gold) {
            colorResource(id = R.color.colorPrimary)
        } else {
            ColorForType(CurrentPage.Gold)
        },
        animationSpec = tween(durationMillis = 1000),
        label = "animated_goldColor"
    )
    val animatedQrColor = animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) {
            colorResource(id = R.color.colorPrimary)
        } else {
            ColorForType(CurrentPage.Qr)
        },
        animationSpec = tween(durationMillis = 1000),
        label = "animated_qrColor"
    )

    // A Box draws its children in order, so the highlight lies under the Row of items. The outer
    // box's height is fixed at heightOfItem.
    Box(
        modifier = modifier
            .height(heightOfItem),
        contentAlignment = Alignment.TopStart,
    ) {
        // Fills the outer box's height; its horizontal position and size come only from the two
        // animated values.
        Box(
            modifier = Modifier
                .offset(x = animatedOffset.value)
                .width(animatedWidth.value)
                .fillMaxHeight()
                .background(
                    color = animatedColor.value,
                    shape = RoundedCornerShape(size = cornerRadius)
                )
        )
        // The 10% white background stays translucent so the highlight behind it shows through.
        // Because the Row fills the outer box, the width measured here is the width the offset
        // math needs.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(cornerRadius)
                )
                .onGloballyPositioned { coordinates ->
                    width.value = (coordinates.size.width / density).dp
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two weighted items split whatever the fixed QR item leaves, which equals
            // elementWidth. Changing any item's size without changing that formula misaligns the
            // highlight.
            SelectorItemView(
                modifier = Modifier.weight(1f),
                onClick = {
                    onItemSelected(CurrentPage.Plus)
                },
            ) {
                SubscriptionTypeTitle(
                    text = stringResource(id = R.string.MoneyProSubscriptionTypePlus),
                    color = animatedPlusColor.value
                )
            }
            SelectorItemView(
                modifier = Modifier.weight(1f),
                onClick = {
                    onItemSelected(CurrentPage.Gold)
                },
            ) {
                SubscriptionTypeTitle(
                    text = stringResource(id = R.string.MoneyProSubscriptionTypeGold),
                    color = animatedGoldColor.value
                )
            }
            // The literal 42.dp equals heightOfItem. The offset math assumes the QR item is
            // exactly that wide.
            SelectorItemView(
                modifier = Modifier.size(42.dp),
                onClick = {
                    onItemSelected(CurrentPage.Qr)
                }
            ) {
                BaseIcon(
                    modifier = Modifier.width(28.dp),
                    resId = R.drawable.ic_qr_code,
                    color = animatedQrColor.value
                )
            }
        }
    }
}

/**
 * Uses the same layout, measurement and offset math as Selector2 and differs only in how the
 * highlight is painted and which items recolor.
 */
@Composable
fun Selector3(
    modifier: Modifier = Modifier,
    selectedItem: CurrentPage,
    onItemSelected: (CurrentPage) -> Unit,
) {
    val density = LocalDensity.current.density
    val cornerRadius = 20.dp
    val heightOfItem = 42.dp
    val width = remember { mutableStateOf(0.dp) }
    // Width of each of the two text items; the QR item is a square of heightOfItem
    val elementWidth = (width.value - heightOfItem) / 2
    // Same targets as Selector2: a 300dp width gives 0, 129 and 258dp.
    val xOffset = when(selectedItem) {
        CurrentPage.Plus -> {
            0.dp
        }
        CurrentPage.Gold -> {
            elementWidth
        }
        CurrentPage.Qr -> {
            2 * elementWidth
        }
    }
    val animatedOffset = animateDpAsState(
        targetValue = xOffset,
        animationSpec = tween(durationMillis = 800),
        label = "animated_offset"
    )
    val animatedWidth = animateDpAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) heightOfItem else elementWidth,
        animationSpec = tween(durationMillis = 800),
        label = "animated_background_width"
    )
    // Only the QR item gets a filled background; the others are outlined
    val animatedColor = animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) {
            ColorForType(selectedItem)
        } else {
            Color.Transparent
        },
        animationSpec = tween(durationMillis = 1000),
        label = "animated_background_width"
    )
    // Mirrors the fill: transparent on QR and the page color otherwise, so Plus and Gold get a
    // colored outline.
    val animatedBorderColor = animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) {
            Color.Transparent
        } else {
            ColorForType(selectedItem)
        },
        animationSpec = tween(durationMillis = 1000),
        label = "animated_background_width"
    )
    // Animating the width to 0dp lets the outline fade out while the QR fill fades in.
    val animatedBorderWidth = animateDpAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) 0.dp else 1.dp,
        animationSpec = tween(durationMillis = 800),
        label = "animated_background_width"
    )
    // The text labels keep fixed colors because the outlined highlight never puts a fill behind
    // them. Only the QR icon recolors.
    val plusColor = ColorForType(CurrentPage.Plus)
    val goldColor = ColorForType(CurrentPage.Gold)
    val animatedQrColor = animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) {
            colorResource(id = R.color.colorPrimary)
        } else {
            ColorForType(CurrentPage.Qr)
        },
        animationSpec = tween(durationMillis = 1000),
        label = "animated_qrColor"
    )

    Box(
        modifier = modifier
            .height(heightOfItem),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background is drawn first and the border over it. For Plus and Gold the fill is
        // transparent, so only the 1dp outline shows.
        Box(
            modifier = Modifier
                .offset(x = animatedOffset.value)
                .width(animatedWidth.value)
                .fillMaxHeight()
                .background(
                    color = animatedColor.value,
                    shape = RoundedCornerShape(size = cornerRadius)
                )
                .border(
                    width = animatedBorderWidth.value,
                    color = animatedBorderColor.value,
                    shape = RoundedCornerShape(size = cornerRadius)
                )
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(cornerRadius)
                )
                .onGloballyPositioned { coordinates ->
                    width.value = (coordinates.size.width / density).dp
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SelectorItemView(
                modifier = Modifier.weight(1f),
                onClick = {
                    onItemSelected(CurrentPage.Plus)
                },
            ) {
                SubscriptionTypeTitle(
                    text = stringResource(id = R.string.MoneyProSubscriptionTypePlus),
                    color = plusColor
                )
            }
            SelectorItemView(
                modifier = Modifier.weight(1f),
                onClick = {
                    onItemSelected(CurrentPage.Gold)
                },
            ) {
                SubscriptionTypeTitle(
                    text = stringResource(id = R.string.MoneyProSubscriptionTypeGold),
                    color = goldColor
                )
            }
            SelectorItemView(
                modifier = Modifier.size(heightOfItem),
                onClick = {
                    onItemSelected(CurrentPage.Qr)
                }
            ) {
                BaseIcon(
                    modifier = Modifier.width(28.dp),
                    resId = R.drawable.ic_qr_code,
                    color = animatedQrColor.value
                )
            }
        }
    }
}

/**
 * Centers one item's content and turns it into a tap target. indication = null removes the press
 * ripple, leaving the sliding highlight as the only feedback. The remembered interactionSource
 * stays the same instance across recompositions. Because clickable wraps the fillMaxHeight layout,
 * the whole item height takes taps.
 */
@Composable
private fun SelectorItemView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            )
            .fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Label for a text item. Locale.ROOT makes the uppercasing independent of the device locale, so
 * Turkish rules, for example, cannot turn a lowercase i into a dotted capital.
 */
@Composable
private fun SubscriptionTypeTitle(
    text: String,
    color: Color,
) {
    Text(
        text = text.uppercase(Locale.ROOT),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = color,
            fontSize = 17.sp,
            fontWeight = FontWeight.W500
        )
    )
}

/**
 * Both variants read and write one shared state, so tapping either one moves both highlights
 * together. The preview starts on Plus.
 */
@Composable
@Preview
private fun SelectorsPreview(){
    val currentPage = remember {
        mutableStateOf<CurrentPage>(CurrentPage.Plus)
    }
    Column(
        modifier = Modifier.padding(25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Selector2(
            selectedItem = currentPage.value,
            onItemSelected = {
                currentPage.value = it
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        Selector3(
            selectedItem = currentPage.value,
            onItemSelected = {
                currentPage.value = it
            }
        )
    }
}

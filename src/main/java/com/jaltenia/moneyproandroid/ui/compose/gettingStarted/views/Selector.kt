/*
 * Draws a three-option segmented control for CurrentPage: two text tabs (Plus and Gold) that split
 * the width evenly, and a fixed 42dp QR icon tab, with a rounded indicator that slides under the
 * selected one. Both selectors store the Row's measured width in remembered state, derive one text
 * tab's width from it, and animate the indicator's offset, width and colors toward the current
 * selection. Neither selector keeps its own selection: a tap only calls onItemSelected, and the
 * indicator moves only after the caller passes the new value back as selectedItem.
 * SelectorWithBorder keeps the same geometry but outlines the indicator for text tabs and fills it
 * only for QR.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.ColorForType
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionScreenModel.CurrentPage

/**
 * Filled-indicator variant: the indicator is painted in the selected type's color, and the
 * selected label switches to colorPrimary so it stands out against that fill.
 */
@Composable
fun Selector(
    modifier: Modifier = Modifier,
    selectedItem: CurrentPage,
    onItemSelected: (CurrentPage) -> Unit
) {
    // Pixels per dp, used to turn the measured pixel width back into dp.
    val density = LocalDensity.current.density
    val radius = 20.dp

    // Starts at 0.dp, so before the first layout oneItemWidth works out to (0 - 42) / 2 = -21dp.
    // onGloballyPositioned then writes the real width, which triggers a recomposition.
    var currentWidth by remember {
        mutableStateOf(0.dp)
    }
    val selectedIndicatorSize = 42.dp
    // The two text items share the width left after the fixed-size QR item
    val oneItemWidth = (currentWidth - selectedIndicatorSize) / 2f
    // Offset is counted from the Box's left edge. For a 300dp row, oneItemWidth = (300 - 42) / 2 =
    // 129dp, giving Plus 0dp, Gold 129dp and Qr 258dp; 258 + 42 = 300, so the QR indicator ends
    // flush with the right edge.
    val animatedOffset by
    animateDpAsState(
        targetValue = when (selectedItem) {
            CurrentPage.Plus -> 0.dp
            CurrentPage.Gold -> oneItemWidth
            CurrentPage.Qr -> 2 * oneItemWidth
        },
        animationSpec = tween(durationMillis = 800),
        label = "animated_offset"
    )

    // The indicator narrows to 42dp under the QR cell and otherwise matches one text tab. Its
    // 800ms duration equals the offset animation's, so position and size arrive together.
    val animatedWidth by
    animateDpAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) selectedIndicatorSize else oneItemWidth,
        animationSpec = tween(durationMillis = 800),
        label = "animated_background_width"
    )

    // Color fades last 1000ms, slightly longer than the 800ms slide, so the color settles after
    // the indicator stops.
    val backgroundColor by animateColorAsState(targetValue = ColorForType(selectedItem), animationSpec = tween(1000), label = "animated_background_width")
    // Each label animates between two colors: colorPrimary when its tab is selected and it sits on
    // the filled indicator, and its own type color when unselected.
    val plusColor by animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Plus) colorResource(R.color.colorPrimary) else ColorForType(CurrentPage.Plus),
        animationSpec = tween(durationMillis = 1000),
        label = "animated_plusColor"
    )

    val goldColor by animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Gold) colorResource(R.color.colorPrimary) else ColorForType(CurrentPage.Gold),
        animationSpec = tween(durationMillis = 1000),
        label = "animated_goldColor"
    )
    val qrColor by animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) colorResource(R.color.colorPrimary) else ColorForType(CurrentPage.Qr),
        animationSpec = tween(durationMillis = 1000),
        label = "animated_qrColor"
    )

    // The fixed 42dp height makes the QR cell square, matching selectedIndicatorSize. The
    // indicator Box is declared before the Row, so it is drawn beneath the labels.
    Box(
        modifier = modifier.height(selectedIndicatorSize),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .offset(x = animatedOffset)
                .width(animatedWidth)
                .fillMaxHeight()
                .background(backgroundColor, shape = RoundedCornerShape(radius))
        )

        // This translucent white track is the element whose width is measured. The indicator math
        // assumes it spans the whole Box.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(radius)
                )
                .onGloballyPositioned {
                    // it.size.width is in pixels; dividing by density gives dp, e.g. 900px at
                    // density 3 gives 300dp. The state write only recomposes when the value
                    // changes.
                    currentWidth = (it.size.width / density).dp
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Giving both text tabs weight(1f) next to the fixed QR cell makes each get (width -
            // 42dp) / 2. That is exactly oneItemWidth, so the indicator lines up with the tabs.
            SelectorItemView(
                modifier = Modifier.weight(1f),
                onClick = {
                    onItemSelected(CurrentPage.Plus)
                },
            ) {
                SubscriptionTypeTitle(
                    text = stringResource(id = R.string.MoneyProSubscriptionTypePlus),
                    color = plusColor,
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
                    color = goldColor,
                )
            }

            // This size must stay equal to selectedIndicatorSize, because both the width formula
            // and the Qr offset subtract that value.
            SelectorItemView(
                modifier = Modifier.size(selectedIndicatorSize),
                onClick = {
                    onItemSelected(CurrentPage.Qr)
                }
            ) {
                // The 28dp icon sits centered in the 42dp cell by SelectorItemView's Center
                // alignment.
                BaseIcon(
                    modifier = Modifier.width(28.dp),
                    resId = R.drawable.ic_qr_code,
                    color = qrColor
                )
            }
        }
    }
}

/**
 * Outlined variant: for Plus and Gold the indicator is a 1dp border in the type color over a
 * transparent fill, and for QR it becomes a solid fill with no border. Width measurement and
 * offset math are the same as in Selector.
 */
@Composable
fun SelectorWithBorder(
    modifier: Modifier = Modifier,
    selectedItem: CurrentPage,
    onItemSelected: (CurrentPage) -> Unit
) {
    val density = LocalDensity.current.density
    val radius = 20.dp

    var currentWidth by remember {
        mutableStateOf(0.dp)
    }
    val selectedIndicatorSize = 42.dp
    // The two text items share the width left after the fixed-size QR item
    val oneItemWidth = (currentWidth - selectedIndicatorSize) / 2f
    val animatedOffset by
    animateDpAsState(
        targetValue = when (selectedItem) {
            CurrentPage.Plus -> 0.dp
            CurrentPage.Gold -> oneItemWidth
            CurrentPage.Qr -> 2 * oneItemWidth
        },
        animationSpec = tween(durationMillis = 800),
        label = "animated_offset"
    )

    val animatedWidth by
    animateDpAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) selectedIndicatorSize else oneItemWidth,
        animationSpec = tween(durationMillis = 800),
        label = "animated_background_width"
    )

    // Fill only appears under the QR cell; text tabs get a transparent interior.
    val backgroundColor by animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) ColorForType(selectedItem) else Color.Transparent,
        animationSpec = tween(1000),
        label = "animated_background_width"
    )
    // The inverse of the fill: a colored outline for Plus and Gold that fades out when QR is
    // chosen.
    val borderColor by animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) Color.Transparent else ColorForType(selectedItem),
        animationSpec = tween(1000),
        label = "animated_background_width"
    )
    // The border shrinks from 1dp to 0dp over 800ms, in step with the slide to the QR cell.
    val borderWidth by animateDpAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) 0.dp else 1.dp,
        animationSpec = tween(800),
        label = "animated_background_width"
    )

    // Text colors are fixed here rather than animated, because the text tabs never sit on a filled
    // indicator in this variant.
    val plusColor = ColorForType(CurrentPage.Plus)
    val goldColor = ColorForType(CurrentPage.Gold)
    // Only the QR icon switches to colorPrimary, since the QR indicator is the only filled one.
    val qrColor by animateColorAsState(
        targetValue = if (selectedItem == CurrentPage.Qr) colorResource(R.color.colorPrimary) else ColorForType(CurrentPage.Qr),
        animationSpec = tween(durationMillis = 1000),
        label = "animated_qrColor"
    )

    Box(
        modifier = modifier.height(selectedIndicatorSize),
        contentAlignment = Alignment.TopStart
    ) {
        // The border is drawn after the background with the same rounded shape, so the outline
        // traces the fill's edge.
        Box(
            modifier = Modifier
                .offset(x = animatedOffset)
                .width(animatedWidth)
                .fillMaxHeight()
                .background(backgroundColor, shape = RoundedCornerShape(radius))
                .border(width = borderWidth, color = borderColor, shape = RoundedCornerShape(radius))
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(radius)
                )
                .onGloballyPositioned {
                    currentWidth = (it.size.width / density).dp
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SelectorItemView(
                modifier = Modifier.weight(1f),
                onClick = {
                    onItemSelected(CurrentPage.Plus)
                },
            ) {
                SubscriptionTypeTitle(
                    text = stringResource(id = R.string.MoneyProSubscriptionTypePlus),
                    color = plusColor,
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
                    color = goldColor,
                )
            }

            SelectorItemView(
                modifier = Modifier.size(selectedIndicatorSize),
                onClick = {
                    onItemSelected(CurrentPage.Qr)
                }
            ) {
                BaseIcon(
                    modifier = Modifier.width(28.dp),
                    resId = R.drawable.ic_qr_code,
                    color = qrColor
                )
            }
        }
    }
}

/**
 * Wraps one tab as a full-height, centered tap target; onClick receives no argument, so each
 * caller binds its own CurrentPage.
 */
@Composable
private fun SelectorItemView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Remembered so the same interaction source survives recompositions of the item.
    val clickSource = remember { MutableInteractionSource() }

    // indication = null turns off the press ripple, leaving the animated indicator as the only
    // visual feedback.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = clickSource,
                indication = null,
                onClick = { onClick() }
            )
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Label style shared by the Plus and Gold tabs; the string resource is uppercased at display time.
 */
@Composable
private fun SubscriptionTypeTitle(
    text: String,
    color: Color,
) {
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
 * Both selectors read and write one page state, so tapping either one moves the indicators in
 * both.
 */
@Preview
@Composable
private fun SelectorsPreview() {
    var page by remember {
        mutableStateOf<CurrentPage>(CurrentPage.Plus)
    }
    Column(
        modifier = Modifier.padding(25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Selector(
            selectedItem = page,
            onItemSelected = {
                page = it
            },
        )

        Spacer(modifier = Modifier.height(16.dp))

        SelectorWithBorder(
            selectedItem = page,
            onItemSelected = {
                page = it
            },
        )
    }
}

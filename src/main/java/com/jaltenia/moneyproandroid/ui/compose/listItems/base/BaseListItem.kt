/*
 * Builds the app's list rows in Compose. Three public entry points (plain, with a left selection
 * checkmark, and with a swipe-revealed menu) all hand off to one private implementation, and they
 * differ only in which optional slots, leftIcon and swipeableContent, are non-null. That
 * implementation dims disabled rows, paints an animated fade while deleting, handles horizontal
 * drags and clicks, then lays out the left icon, the content, the revealed menu and the divider.
 * Swipe state is two pixel widths: the menu's full measured width and the currently revealed
 * width, which drags and a release animation update. Small Row helpers separately add a delete
 * icon, a checkmark or a disclosure indicator around caller content.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.base

import android.animation.ValueAnimator
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.ui.compose.HiddenMeasureBox
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.animatedLinearBrush
import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DeleteIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlin.math.max
import kotlin.math.min

/**
 * Plain row with no left icon and no swipe menu; with the default onClick the row stays
 * non-clickable, because the implementation requires onClick.isNotEmpty() as well as enabled.
 */
@Composable
fun BaseListItem(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = ListItemsParams.horizontalPadding,
    drawDivider: Boolean = true,
    themeAWS: Boolean = false,
    enabled: Boolean = true,
    deleting: Boolean = false,
    onClick: (() -> Unit) = EMPTY,
    content: @Composable () -> Unit
){
    BaseListItemImpl(
        modifier = modifier,
        horizontalPadding = horizontalPadding,
        drawDivider = drawDivider,
        themeAWS = themeAWS,
        enabled = enabled,
        deleting = deleting,
        onClick = onClick,
        content = content,
        leftIcon = null,
        swipeableContent = null,
    )
}

/**
 * Leading delete icon that animates in and out with deleteMode, ahead of the caller's content.
 */
@Composable
fun RowWithDelete(
    modifier: Modifier = Modifier,
    deleteMode: Boolean = false,
    onDeleteClick: () -> Unit,
    content: @Composable (RowScope.() -> Unit),
) {
    Row(
        modifier = Modifier.then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = deleteMode,
        ) {
            DeleteIcon(
                modifier = Modifier.padding(end = 8.dp),
                onDeleteClick
            )
        }
        content()
    }

}

/**
 * The weighted Spacer takes the width left over in the full-width Row, pushing the checkmark to
 * the trailing edge while the content stays at the start.
 */
@Composable
fun RowWithSelect(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    content: @Composable (RowScope.() -> Unit),
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        Spacer(modifier = Modifier.weight(1f))
        AnimatedVisibility(
            visible = selected,
        ) {
            CheckmarkIcon()
        }
    }
}

/**
 * Same layout as RowWithSelect, except the trailing disclosure indicator is always shown.
 */
@Composable
fun RowWithDisclosureIndicator(
    modifier: Modifier = Modifier,
    content: @Composable (RowScope.() -> Unit),
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        Spacer(modifier = Modifier.weight(1f))
        DisclosureIndicator()
    }
}

@Composable
fun BaseListItemWithSelection(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = ListItemsParams.horizontalPadding,
    drawDivider: Boolean = true,
    themeAWS: Boolean = false,
    enabled: Boolean = true,
    deleting: Boolean = false,
    selected: Boolean = false,
    onClick: (() -> Unit) = EMPTY,
    content: @Composable () -> Unit
){
    // The checkmark color is resolved here, in composable scope, and captured by the leftIcon
    // lambda below.
    val checkmarkColor = if(themeAWS) awsColors.alpha else MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
    BaseListItemImpl(
        modifier = modifier,
        horizontalPadding = horizontalPadding,
        drawDivider = drawDivider,
        themeAWS = themeAWS,
        enabled = enabled,
        deleting = deleting,
        onClick = onClick,
        content = content,
        leftIcon = {
          Column(
            modifier = Modifier
              .width(BaseListItemSettings.selectionBlockWidth)
              .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            AnimatedVisibility(
              visible = selected,
            ) {
                CheckmarkIcon(
                    color = checkmarkColor
                )
            }
          }
        },
        swipeableContent = null,
    )
}

@Composable
fun BaseSwipeListItem(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = ListItemsParams.horizontalPadding,
    drawDivider: Boolean = true,
    themeAWS: Boolean = false,
    enabled: Boolean = true,
    deleting: Boolean = false,
    onClick: (() -> Unit) = EMPTY,
    menu: @Composable () -> Unit,
    content: @Composable () -> Unit
){
    // The menu goes into swipeableContent, which enables the drag handling and the revealed-menu
    // box in the implementation.
    BaseListItemImpl(
        modifier = modifier,
        horizontalPadding = horizontalPadding,
        drawDivider = drawDivider,
        themeAWS = themeAWS,
        enabled = enabled,
        deleting = deleting,
        onClick = onClick,
        content = content,
        leftIcon = null,
        swipeableContent = menu,
    )
}

@Composable
private fun BaseListItemImpl(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp,
    drawDivider: Boolean = true,
    themeAWS: Boolean = false,
    enabled: Boolean = true,
    deleting: Boolean = false,
    leftIcon: (@Composable RowScope.() -> Unit)?,
    onClick: () -> Unit,
    swipeableContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val fadeColor = if(themeAWS){
        awsColors.text.copy(alpha = 0.65f)
    } else {
        MaterialTheme.moneyProTheme.tint.copy(alpha = 0.2f)
    }
    // Row width in pixels, reported by onSizeChanged and used as the span of the deleting brush.
    var width by remember { mutableIntStateOf(0) }
    // Full pixel width of the menu, measured off-screen; 0 until the first measurement.
    var swipeableContentWidth by remember { mutableIntStateOf(0) }
    // Revealed menu width in pixels, kept between 0 (closed) and swipeableContentWidth (fully
    // open).
    var currentSwipeableContentWidth by remember { mutableFloatStateOf(0f) }

    val dividerColor = if(themeAWS) awsColors.main else MaterialTheme.moneyProTheme.tableViewCellSeparator
    val modifierBackground = if(deleting) {
        Modifier.background(
            animatedLinearBrush(Color.Transparent, fadeColor, width)
        )
    } else {
        Modifier
    }

    val modifierSwipe = if(swipeableContent != null) {
        // Keyed on Unit, so the detector is not restarted on recomposition; its lambdas read the
        // state-backed vars, so they still see current widths.
        Modifier.pointerInput(Unit) {
            detectHorizontalDragGestures(
                onDragEnd = {
                    // Snap open when dragged past 70% of the hidden content width, otherwise close
                    val finalDestination =
                        if (currentSwipeableContentWidth > swipeableContentWidth * 0.7f) {
                            // Example: with a 200 px menu the threshold is 140 px, so releasing at
                            // 150 snaps to 200 and releasing at 100 returns to 0.
                            swipeableContentWidth.toFloat()
                        } else {
                            0f
                        }

                    ValueAnimator.ofFloat(currentSwipeableContentWidth, finalDestination).apply {
                        // Each animation frame writes the state, which recomposes the menu box
                        // with the new width over 500 ms.
                        duration = 500
                        addUpdateListener { animation ->
                            currentSwipeableContentWidth = animation.animatedValue as Float
                        }
                    }.start()
                },
                onHorizontalDrag = { _, dragAmount ->
                    currentSwipeableContentWidth = if (dragAmount < 0) {
                        min(swipeableContentWidth.toFloat(), currentSwipeableContentWidth - dragAmount)
                    } else {
                        max(0f, currentSwipeableContentWidth - dragAmount)
                    }
                }
            )
        }
    } else {
        Modifier
    }

    // Disabled rows ignore clicks even when a handler is supplied.
    val clickable = onClick.isNotEmpty() && enabled

    // Background, swipe and click are applied before padding, so they cover the padded edges too;
    // onSizeChanged comes after padding, so width excludes horizontalPadding on both sides.
    Row(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .wrapContentHeight()
            .then(modifierBackground)
            .then(modifierSwipe)
            .clickable(enabled = clickable, onClick = onClick)
            .padding(horizontal = horizontalPadding)
            .onSizeChanged { size ->
                width = size.width
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The visible menu box is clipped to the current revealed width, so its own size cannot
        // supply the full width; a separate measurement is needed for the clamp and the snap
        // threshold.
        if (swipeableContent != null) {
            // Measures the full width of the swipeable content without showing it
            HiddenMeasureBox(onSizeChanged = { size ->
                swipeableContentWidth = size.width
            }) {
                swipeableContent()
            }
        }

        if(leftIcon != null) {
            leftIcon()
            // A fixed gap separates the left icon from the content column.
            Spacer(modifier = Modifier.width(BaseListItemSettings.selectionBlockPadding))
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the content all the space left after the menu box, so revealing
                // the menu squeezes the content rather than overflowing the row.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
                if (swipeableContent != null) {
                    Box(
                        modifier = Modifier.align(Alignment.CenterVertically).width(
                            with(LocalDensity.current) { currentSwipeableContentWidth.toInt().toDp() }
                        )
                    ) {
                        swipeableContent()
                    }
                }
            }
            // The divider sits inside the content column, so it starts after the left icon and
            // spacer rather than at the row's edge.
            if(drawDivider) {
                ListItemDivider(color = dividerColor)
            }
        }
    }
}

/**
 * Previews render the plain, deleting and selected variants in the default theme and the AWS
 * theme.
 */
@Composable
@PreviewLightDark
private fun BaseListItemPreview(){
    BaseListItem(
        content = { Text("Base list item") }
    )
}

@Composable
@PreviewLightDark
private fun BaseListItemDeletingPreview(){
    BaseListItem(
        deleting = true,
        content = { Text("Base list item") }
    )
}

@Composable
@Preview(device = Devices.DEFAULT, showSystemUi = false, showBackground = true)
private fun AWSBaseListItemDeletingPreview(){
    BaseListItem(
        deleting = true,
        themeAWS = true,
        content = { Text("Base list item") }
    )
}

@Composable
@PreviewLightDark
private fun BaseListItemWithSelectionPreview(){
    BaseListItemWithSelection(
        selected = true,
        content = { Text("Base list item") }
    )
}

@Composable
@Preview(device = Devices.DEFAULT, showSystemUi = false, showBackground = true)
private fun AWSBaseListItemWithSelectionPreview(){
    BaseListItemWithSelection(
        selected = true,
        themeAWS = true,
        content = { Text("Base list item") }
    )
}

/*
 * Draws the app's top bar: a row with left, centered title and right areas, an optional subtitle
 * line under it, and a thin divider at the bottom. MPAppBar checks its arguments, then turns them
 * into three composable blocks: caller slots or the private LeftBlock, TitleBlock and RightBlock
 * builders. It hands those blocks to MPBaseAppBar, which measures and places them with a custom
 * Layout. MPBackdropAppBar uses the same base with a close icon and a plain title. Icons and
 * button labels animate in and out through AnimatedVisibility and AnimatedContent, using the
 * shared AppBarAnimationSpecs.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.compose.ui.graphics.isSpecified
import androidx.compose.foundation.background
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.ui.compose.common.IconParams
import com.jaltenia.moneyproandroid.ui.compose.common.RippleParams
import com.jaltenia.moneyproandroid.ui.compose.roundedClickable
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

/**
 * Public bar with fixed parameters for the common cases and slots for custom content. Each area
 * takes either its standard parameters or a slot, never both: mixing them throws
 * IllegalArgumentException during composition. The colour defaults chain, so subtitleColor and
 * iconColor follow titleColor unless passed. leftIconId defaults to the back arrow.
 */
@Composable
fun MPAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleIcon: Int? = null,
    onTitleClick: () -> Unit = EMPTY,
    subtitle: String? = null,
    leftIconId: Int? = R.drawable.ic_back,
    leftButtonTitle: String? = null,
    onLeftClick: () -> Unit = EMPTY,
    rightIconId: Int? = null,
    secondRightIconId: Int? = null,
    rightButtonTitle: String? = null,
    rightButtonEnabled: Boolean = true,
    onRightClick: () -> Unit = EMPTY,
    onSecondRightClick: () -> Unit = EMPTY,
    titleColor: Color = MaterialTheme.moneyProTheme.tint,
    subtitleColor: Color = titleColor,
    dividerColor: Color = MaterialTheme.moneyProTheme.tableViewCellSeparator,
    iconColor: Color = titleColor,
    // Unspecified leaves the bar transparent over the screen background.
    backgroundColor: Color = Color.Unspecified,
    leftSlot: @Composable (() -> Unit)? = null,
    titleSlot: @Composable (() -> Unit)? = null,
    rightSlot: @Composable (() -> Unit)? = null,
) {
    // Throws while composing, so a bad combination crashes the screen at once instead of dropping
    // one of the two silently.
    if (title != null && titleSlot != null) {
        throw IllegalArgumentException("MPAppBar: You cannot provide both 'title' and 'titleSlot'. Choose one.")
    }
    if (leftSlot != null && (leftButtonTitle != null)) {
        throw IllegalArgumentException("MPAppBar: You cannot provide both 'leftButtonTitle' and 'leftSlot'.")
    }
    // Any one of the three standard right parameters conflicts with rightSlot. rightButtonEnabled
    // and the click lambdas are not checked because they always have defaults.
    if (rightSlot != null && (rightIconId != null || secondRightIconId != null || rightButtonTitle != null)) {
        throw IllegalArgumentException("MPAppBar: You cannot provide standard right parameters and 'rightSlot' at the same time.")
    }

    // The background goes on the outer Column in MPBaseAppBar, so it also covers the subtitle and
    // the divider.
    MPBaseAppBar(
        modifier = if (backgroundColor.isSpecified) modifier.background(backgroundColor) else modifier,
        subtitle = subtitle,
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        dividerColor = dividerColor,
        titleBlock = {
            when {
                // A slot wins over the text title. When neither is given, this block emits nothing
                // and the base Layout receives only two children.
                titleSlot != null -> titleSlot.invoke()
                title != null -> TitleBlock(
                    title = title,
                    titleIcon = titleIcon,
                    onTitleClick = onTitleClick,
                    titleColor = titleColor
                )
            }
        },
        leftBlock = {
            if (leftSlot != null) {
                leftSlot.invoke()
            } else {
                // With the default leftIconId the bar shows a back arrow. A text-only left button
                // needs leftIconId = null as well as leftButtonTitle.
                LeftBlock(
                    modifier = Modifier.padding(start = 6.dp),
                    iconId = leftIconId,
                    title = leftButtonTitle,
                    titleColor = titleColor,
                    iconColor = iconColor,
                    onLeftClick = onLeftClick
                )
            }
        },
        rightBlock = {
            if (rightSlot != null) {
                // The Row lets a slot emit several items and keeps them packed against the end
                // edge, vertically centered.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    rightSlot.invoke()
                }
            } else {
                RightBlock(
                    modifier = Modifier.padding(end = 6.dp),
                    iconId = rightIconId,
                    secondIconId = secondRightIconId,
                    title = rightButtonTitle,
                    isRightButtonEnabled = rightButtonEnabled,
                    titleColor = titleColor,
                    iconColor = iconColor,
                    onRightClick = onRightClick,
                    onSecondRightClick = onSecondRightClick
                )
            }
        }
    )
}

/**
 * Left area: an animated icon button or, when there is no icon, a text button. Both call
 * onLeftClick.
 */
@Composable
private fun LeftBlock(
    modifier: Modifier = Modifier,
    iconId: Int? = R.drawable.ic_back,
    title: String? = null,
    titleColor: Color = MaterialTheme.moneyProTheme.tint,
    iconColor: Color = titleColor,
    onLeftClick: () -> Unit = EMPTY,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // AnimatedVisibility handles the icon appearing and disappearing. The inner
        // AnimatedContent cross-fades when the id changes from one icon to another.
        AnimatedVisibility(
            visible = iconId != null,
            enter = AppBarAnimationSpecs.enterTransition,
            exit = AppBarAnimationSpecs.exitTransition
        ) {
            AnimatedContent(
                targetState = iconId,
                transitionSpec = { AppBarAnimationSpecs.contentTransform },
                label = "left_icon"
            ) {
                // While the exit runs, the target state is null, so nothing is drawn for that
                // state.
                if (it != null) {
                    MPIconButton(
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .then(
                                if (iconId == null || iconId != R.drawable.ic_back) {
                                    Modifier
                                } else {
                                    Modifier.offset(x = (-8).dp)
                                }
                            ),
                        resId = it,
                        iconSize = if (iconId == null || iconId != R.drawable.ic_back) {
                            IconParams.size
                        } else {
                            36.dp
                        },
                        color = iconColor,
                        onClick = { onLeftClick() },
                    )
                }
            }
        }

        // The text shows only when there is no icon and the text is non-empty. An icon always
        // takes precedence over a title.
        AnimatedVisibility(
            visible = iconId == null && !title.isNullOrEmpty(),
            enter = AppBarAnimationSpecs.enterTransition,
            exit = AppBarAnimationSpecs.exitTransition,
        ) {
            // The null check is still needed because the content can stay composed while the exit
            // animation runs.
            title?.let {
                ButtonTitle(
                    text = it,
                    color = titleColor,
                    onClick = { onLeftClick() }
                )
            }
        }
    }
}

/**
 * Right area in visual order: second icon, primary icon, then a text button. The text button
 * appears only without a primary icon, and only it honours isRightButtonEnabled.
 */
@Composable
private fun RightBlock(
    modifier: Modifier = Modifier,
    iconId: Int? = null,
    secondIconId: Int? = null,
    title: String? = null,
    isRightButtonEnabled: Boolean = true,
    titleColor: Color = MaterialTheme.moneyProTheme.tint,
    iconColor: Color = titleColor,
    onRightClick: () -> Unit = EMPTY,
    onSecondRightClick: () -> Unit = EMPTY,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The second icon is emitted first, so it sits to the left of the primary one. Its extra
        // 10dp end padding separates the two buttons.
        AnimatedVisibility(
            visible = secondIconId != null,
            enter = AppBarAnimationSpecs.enterTransition,
            exit = AppBarAnimationSpecs.exitTransition
        ) {
            if (secondIconId != null) {
                MPIconButton(
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .padding(end = 10.dp),
                    resId = secondIconId,
                    color = iconColor,
                    onClick = { onSecondRightClick() }
                )
            }
        }

        AnimatedVisibility(
            visible = iconId != null,
            enter = AppBarAnimationSpecs.enterTransition,
            exit = AppBarAnimationSpecs.exitTransition
        ) {
            if (iconId != null) {
                MPIconButton(
                    modifier = Modifier
                        .padding(start = 5.dp),
                    resId = iconId,
                    color = iconColor,
                    onClick = { onRightClick() }
                )
            }
        }

        // A second icon can still show next to this text button, because only iconId suppresses
        // the text.
        AnimatedVisibility(
            visible = iconId == null && !title.isNullOrEmpty(),
            enter = AppBarAnimationSpecs.enterTransition,
            exit = AppBarAnimationSpecs.exitTransition
        ) {
            title?.let {
                ButtonTitle(
                    text = it,
                    color = titleColor,
                    enabled = isRightButtonEnabled,
                    onClick = { onRightClick() }
                )
            }
        }
    }
}

/**
 * Single-line bold title with an optional trailing icon. The whole row is clickable only when a
 * click handler is supplied.
 */
@Composable
private fun TitleBlock(
    title: String,
    titleIcon: Int? = null,
    onTitleClick: () -> Unit = EMPTY,
    titleColor: Color = MaterialTheme.moneyProTheme.tint,
) {
    val modifier = Modifier.wrapContentHeight(Alignment.CenterVertically)

    // When isNotEmpty() is false, no clickable modifier is attached, so the default title gets no
    // ripple and no touch handling.
    val clickModifier = if (onTitleClick.isNotEmpty()) {
        Modifier.roundedClickable(rounding = 2.dp) {
            onTitleClick()
        }
    } else {
        Modifier
    }

    // The clickable comes before the paddings, so the ripple and the touch area include them. With
    // an icon, the start padding grows from 5dp to 12dp.
    val titleModifier = modifier
        .then(clickModifier)
        .padding(horizontal = 5.dp)
        .padding(start = if (titleIcon != null) 7.dp else 0.dp)

    Row(
        modifier = titleModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The width is capped by MPBaseAppBar's title constraint, so a long title is cut with an
        // ellipsis instead of running under the side buttons.
        Text(
            text = title,
            color = titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // The icon is tinted with the theme tint, not titleColor, so a custom titleColor does not
        // recolour it.
        titleIcon?.let { icon ->
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = MaterialTheme.moneyProTheme.tint
            )
        }
    }
}

/**
 * Clickable text button whose label animates when the text changes. When disabled it renders at
 * half alpha and ignores taps.
 */
@Composable
fun ButtonTitle(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    AnimatedContent(
        targetState = text,
        modifier = modifier,
        label = "button_title"
    ) {
        // The clip runs before the clickable so the ripple follows the rounded shape. The padding
        // comes after it, which widens the hit area beyond the glyphs.
        Text(
            text = it,
            modifier = Modifier
                .clip(RoundedCornerShape(RippleParams.rounding))
                .clickable(
                    enabled = enabled,
                    onClick = { onClick() }
                )
                .padding(RippleParams.padding)
                .animateContentSize(),
            color = color.copy(alpha = if (enabled) 1f else 0.5f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Bar with a close icon on the left and a centered title. It has no right block, no subtitle and
 * uses the default colours.
 */
@Composable
fun MPBackdropAppBar(
    modifier: Modifier = Modifier,
    title: String,
    onBackClick: () -> Unit,
) {
    MPBaseAppBar(
        modifier = modifier,
        titleBlock = { TitleBlock(title = title) },
        leftBlock = { CloseIcon(onClick = { onBackClick() }) }
    )
}

/**
 * Lays out the three blocks in one row, then draws the optional subtitle and the divider. The left
 * and right blocks hug their edges, and the title is centered on the full width, not on the gap
 * between the blocks.
 */
@Composable
private fun MPBaseAppBar(
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    titleColor: Color = MaterialTheme.moneyProTheme.tint,
    subtitleColor: Color = titleColor,
    dividerColor: Color = MaterialTheme.moneyProTheme.tableViewCellSeparator,
    titleBlock: @Composable () -> Unit,
    leftBlock: @Composable () -> Unit,
    rightBlock: @Composable () -> Unit = { },
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Measurement reads children by index: 0 is left, 1 is right, 2 is title. The left and
        // title blocks must emit at most one root each. Right is wrapped in a Box so it always
        // counts as exactly one child, even when empty.
        Layout(
            content = {
                leftBlock()
                Box { rightBlock() }
                titleBlock()
            },
            modifier = Modifier.heightIn(min = TopBarParams.height)
        ) { measurables, constraints ->
            val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            // Dropping the minimums lets each side block take its natural size instead of being
            // stretched by heightIn or by the parent.
            val leftPlaceable = measurables.getOrNull(0)?.measure(looseConstraints)
            val rightPlaceable = measurables.getOrNull(1)?.measure(looseConstraints)
            // The title is centered and gets the width left free by the wider side block on both sides
            val sideWidth = maxOf(leftPlaceable?.width ?: 0, rightPlaceable?.width ?: 0)
            // The title gets the width minus twice the wider side, so centering never overlaps
            // either side. Example: maxWidth 400px, left 60, right 100 gives a title limit of 400
            // - 200 = 200. A 150px title is placed at x = (400 - 150) / 2 = 125. The limit is
            // clamped to 0 when the sides fill the row.
            val titlePlaceable = measurables.getOrNull(2)?.measure(
                looseConstraints.copy(maxWidth = (constraints.maxWidth - sideWidth * 2).coerceAtLeast(0))
            )
            // The row always takes the full available width, so the right block and the centered
            // title depend on the parent's maxWidth.
            val width = constraints.maxWidth
            // The tallest child sets the height, raised to the heightIn minimum. Example: minimum
            // 44, children 36, 36 and 22 gives height 44. A 36px block is then placed at y = (44 -
            // 36) / 2 = 4.
            val height = maxOf(
                leftPlaceable?.height ?: 0,
                rightPlaceable?.height ?: 0,
                titlePlaceable?.height ?: 0
            ).coerceIn(constraints.minHeight, constraints.maxHeight)
            layout(width, height) {
                // placeRelative mirrors these x positions in right-to-left layouts, so left and
                // right swap sides.
                leftPlaceable?.placeRelative(0, (height - leftPlaceable.height) / 2)
                rightPlaceable?.placeRelative(width - rightPlaceable.width, (height - rightPlaceable.height) / 2)
                titlePlaceable?.placeRelative((width - titlePlaceable.width) / 2, (height - titlePlaceable.height) / 2)
            }
        }

        // The subtitle has a fixed 20dp line below the row, centered and cut with an ellipsis.
        // Without a subtitle, no space is reserved.
        if (subtitle != null) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .height(20.dp)
                    .fillMaxWidth(),
                text = subtitle,
                color = subtitleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 13.sp,
                    fontFamily = FontFamilyRegular
                )
            )
        }

        // The divider is drawn whether or not a subtitle is shown.
        TopBarDivider(dividerColor)
    }
}

/**
 * Hairline 0.5dp separator, also available for use outside the bar, for example under custom
 * headers.
 */
@Composable
fun TopBarDivider(color: Color = MaterialTheme.moneyProTheme.tableViewCellSeparator) {
    HorizontalDivider(thickness = .5.dp, color = color)
}

// --- Previews ---

@Preview
@Composable
private fun MPAppBarPreview1() {
    // The vertical padding lies outside the background modifier added by MPAppBar, so it is not
    // tinted.
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Title",
    )
}

@Preview
@Composable
private fun MPAppBarPreview2() {
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Title",
        subtitle = "Subtitle",
    )
}

@Preview
@Composable
private fun MPAppBarPreview4() {
    // A long title with a text button: the title width shrinks by twice the button's width, and
    // the rest is ellipsized.
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Very Very Very Very Very Very Very Very Long Title",
        rightButtonTitle = "Cancel",
    )
}

@Preview
@Composable
private fun MPAppBarPreview5() {
    // The disabled text button renders at half alpha and does not respond to taps.
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Title",
        rightButtonTitle = "Cancel",
        rightButtonEnabled = false,
    )
}

@Preview
@Composable
private fun MPAppBarPreview6() {
    // Both right icons show. The primary icon hides any right text, and rightButtonEnabled has no
    // effect on the icons.
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Title",
        rightIconId = R.drawable.ic_ar,
        secondRightIconId = R.drawable.ic_ar,
        rightButtonEnabled = false,
    )
}

@Preview
@Composable
private fun MPAppBarPreview7() {
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = stringResource(R.string.GDPRMPSData),
        rightButtonTitle = stringResource(R.string.RequestButtonTitle),
    )
}

@Preview
@Composable
private fun MPAppBarPreview8() {
    // A clickable-looking title with a trailing icon. The icon adds 7dp of start padding to the
    // title row.
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = stringResource(R.string.ReportTypeBudgetName),
        titleIcon = R.drawable.ic_expand_more,
        rightButtonTitle = stringResource(R.string.RequestButtonTitle),
    )
}

@Preview
@Composable
private fun MPBackdropAppBarPreview() {
    val modifier = Modifier.padding(vertical = 10.dp)
    // Backdrop variant with the close icon and no right area.
    MPBackdropAppBar(
        modifier = modifier,
        title = "Backdrop Title",
        onBackClick = {},
    )
}

@Preview
@Composable
private fun MPAppBarAWS() {
    // A custom titleColor also recolours the left icon through the iconColor default, but not the
    // title icon.
    MPAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        title = "Title",
        titleColor = awsColors.main,
        dividerColor = awsColors.main,
    )
}

/*
 * Provides the app's Compose icons and icon buttons. Most named icons go through MPIconButton,
 * which attaches roundedClickable to the caller's modifier and passes it to BaseIcon. BaseIcon
 * appends size(iconSize) and draws a tinted Material Icon. MPImageButton instead draws an untinted
 * Image, so the drawable keeps its own colors. The ColorStateList overloads differ from the plain
 * ones: BaseIcon records presses in a remembered interaction source and recomposes with the
 * pressed or default color. The remaining composables fix a drawable, size, offset or theme color,
 * and the previews render a few of them.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.ColorStateList
import com.jaltenia.moneyproandroid.ui.compose.common.IconParams
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.roundedClickable
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyMedium

/**
 * Uses Image rather than Icon, so no tint is applied and the drawable's own colors show.
 */
@Composable
fun MPImageButton(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
    iconSize: Dp = IconParams.size,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val painter = painterResource(resId)
    // Size is chained onto the caller's modifier before roundedClickable, so the click handling
    // sits inside the fixed size.
    val icSizeModifier = modifier.size(iconSize)
    Image(
        painter = painter,
        contentDescription = "",
        modifier = icSizeModifier.roundedClickable(
            enabled = enabled,
            onClick = onClick
        ),
    )
}

@Composable
fun MPIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
    iconSize: Dp = IconParams.size,
    color: Color = MaterialTheme.moneyProTheme.tint,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Click handling goes first in the chain; BaseIcon then appends size(iconSize) after it.
    BaseIcon(
        modifier = modifier.roundedClickable(
            enabled = enabled,
            onClick = onClick
        ),
        resId = resId,
        iconSize = iconSize,
        color = color,
    )
}

/**
 * Same as the Color overload, except that the tint follows press state through the ColorStateList
 * overload of BaseIcon. onClick defaults to EMPTY, so callers may omit it.
 */
@Composable
fun MPIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
    iconSize: Dp = IconParams.size,
    colorStateList: ColorStateList,
    enabled: Boolean = true,
    onClick: () -> Unit = EMPTY,
) {
    BaseIcon(
        modifier = modifier.roundedClickable(
            enabled = enabled,
            onClick = onClick
        ),
        resId = resId,
        iconSize = iconSize,
        colorStateList = colorStateList,
    )
}

@Composable
fun BaseIcon(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
    iconSize: Dp = IconParams.size,
    color: Color = MaterialTheme.moneyProTheme.tint,
) {
    // The caller's modifier comes before size(iconSize). If a caller already set a size, as
    // AWSCloseIcon does with 22.dp, that earlier size constrains this one.
    Icon(
        painter = painterResource(resId),
        contentDescription = "base_icon",
        modifier = modifier.size(iconSize),
        tint = color,
    )
}

@Composable
fun BaseIcon(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
    iconSize: Dp = IconParams.size,
    colorStateList: ColorStateList,
) {
    // Remembered so the same source, and the press state collected from it, survives
    // recomposition. A new source each time would reset isPressed and restart the gesture loop
    // keyed on it.
    val interaction = remember { MutableInteractionSource() }
    // Becomes true after a Press emission and false again after the matching Release or Cancel,
    // recomposing this function each time.
    val isPressed by interaction.collectIsPressedAsState()
    BaseIcon(
        modifier = modifier.pointerInput(interaction) {
            awaitEachGesture {
                // requireUnconsumed = false keeps the press visible even when another handler in
                // the modifier chain has already consumed the down event.
                val down = awaitFirstDown(requireUnconsumed = false)
                val press = PressInteraction.Press(down.position)
                // tryEmit does not suspend, so the press is recorded inside the restricted gesture
                // scope without launching a coroutine.
                interaction.tryEmit(press)
                // Returns null when the gesture is cancelled rather than lifted; both outcomes are
                // reported, so each Press is followed by a Release or Cancel.
                val up = waitForUpOrCancellation()
                interaction.tryEmit(
                    if (up != null) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                )
            }
        },
        resId = resId,
        iconSize = iconSize,
        color = if (isPressed) {
            colorStateList.pressedColor
        } else {
            colorStateList.defaultColor
        }
    )
}

@Composable
fun AWSCloseIcon(
    onClick: () -> Unit,
) {
    // The pressed color is the default color at half opacity, so the button dims while held.
    val colorStateList = ColorStateList(
        defaultColor = awsColors.main,
        pressedColor = awsColors.main.copy(alpha = 0.5f),
    )
    // The 22.dp size comes before the size(iconSize) that BaseIcon appends, so it is the outer
    // constraint on the close glyph.
    MPIconButton(
        modifier = Modifier.size(22.dp),
        resId = R.drawable.ic_close,
        colorStateList = colorStateList,
        onClick = onClick
    )
}

@Composable
fun DisclosureIndicator(color: Color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator) {
    // The 8.dp offset moves the drawn indicator right without changing the space it takes in
    // layout.
    BaseIcon(
        modifier = Modifier
            .size(24.dp)
            .offset(x = 8.dp),
        resId = R.drawable.ic_disclosure_indicator,
        color = color
    )
}

@Composable
fun BackIcon(
    color: Color = MaterialTheme.moneyProTheme.tint,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The larger 44.dp icon combined with the -8.dp offset pulls the glyph left, toward the
    // leading edge of its container.
    MPIconButton(
        modifier = Modifier.offset(x = (-8).dp),
        resId = R.drawable.ic_back,
        iconSize = 44.dp,
        color = color,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun CloseIcon(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.moneyProTheme.tint,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    MPIconButton(
        modifier = modifier,
        resId = R.drawable.ic_close,
        color = color,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun CloseIcon(
    modifier: Modifier = Modifier,
    color: ColorStateList,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The press-aware variant uses a fixed 18.dp icon, while the Color variant keeps
    // IconParams.size.
    MPIconButton(
        modifier = modifier,
        resId = R.drawable.ic_close,
        iconSize = 18.dp,
        colorStateList = color,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun ClearIcon(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
    onClick: () -> Unit,
) {
    // The outer 32.dp size comes before the iconSize that BaseIcon appends.
    MPIconButton(
        modifier = modifier.size(32.dp),
        resId = R.drawable.ic_clear,
        color = color,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun CopyIcon(
    onClick: () -> Unit,
) {
    MPIconButton(
        resId = R.drawable.ic_copy,
        onClick = onClick,
    )
}

@Composable
fun TrashIcon(
    onClick: () -> Unit,
) {
    MPIconButton(
        resId = R.drawable.ic_trash,
        onClick = onClick,
    )
}

@Composable
fun DeleteIcon(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Goes through MPImageButton, so ic_delete is drawn in its own colors with no theme tint.
    MPImageButton(
        modifier = modifier,
        resId = R.drawable.ic_delete,
        onClick = onClick,
    )
}

@Composable
fun InfoIcon(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.moneyProTheme.tint,
    onClick: () -> Unit,
) {
    MPIconButton(
        modifier = modifier,
        resId = R.drawable.ic_info,
        color = color,
        onClick = onClick,
    )
}

@Composable
fun TransactionStateRegisteredIcon(
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // When disabled, the icon takes the planned-state color and enabled is also passed as false,
    // so it looks planned and does not react to clicks.
    val color = if (isEnabled) {
        MaterialTheme.moneyProTheme.transactionStateRegistered
    } else {
        MaterialTheme.moneyProTheme.transactionStatePlanned
    }
    MPIconButton(
        resId = R.drawable.ic_transaction_state_registered,
        color = color,
        enabled = isEnabled,
        onClick = onClick,
    )
}

@Composable
fun TransactionStateClearedIcon(
    onClick: () -> Unit,
) {
    MPIconButton(
        resId = R.drawable.ic_transaction_state_cleared,
        onClick = onClick,
    )
}

@Composable
fun TransactionStatePlannedIcon(
    onClick: () -> Unit,
) {
    val color = MaterialTheme.moneyProTheme.transactionStatePlanned
    MPIconButton(
        resId = R.drawable.ic_transaction_state_planned,
        color = color,
        onClick = onClick,
    )
}

@Composable
fun TransactionStatePlannedSmallIcon(
    modifier: Modifier = Modifier,
    color: Color,
    onClick: () -> Unit,
) {
    // The 16.dp is applied after the caller's modifier and before the default iconSize, matching
    // the small drawable.
    MPIconButton(
        modifier = modifier.size(16.dp),
        resId = R.drawable.ic_transaction_state_planned_small,
        color = color,
        onClick = onClick,
    )
}

@Composable
fun ProgressIcon(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.moneyProTheme.tint,
    strokeWidth: Dp = 2.dp,
) {
    // The 16.dp size comes after the caller's modifier; strokeWidth defaults to 2.dp to suit that
    // size.
    CircularProgressIndicator(
        modifier = modifier.size(16.dp),
        color = color,
        strokeWidth = strokeWidth
    )
}

@Composable
fun WarningIcon(modifier: Modifier = Modifier) {
    // The background is declared before size, but it is still drawn over the 22.dp bounds that
    // size sets, so the red circle is exactly 22.dp across.
    Box(
        modifier = modifier
            .background(
                color = colorResource(R.color.dialog_destructive),
                shape = CircleShape
            )
            .size(22.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // align(Alignment.Center) overrides the Box's TopStart contentAlignment for this child,
        // centering the "!" in the circle.
        Text(
            text = "!",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 13.sp,
            fontFamily = FontFamilyMedium,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun CheckmarkIcon(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.moneyProTheme.tint,
) {
    BaseIcon(
        modifier = modifier,
        resId = R.drawable.ic_checkmark,
        color = color,
    )
}

@Composable
@Preview(showBackground = true)
private fun CloseIconPreview() {
    CloseIcon(onClick = {})
}

@Composable
@Preview(showBackground = true)
private fun BackIconPreview() {
    BackIcon(onClick = {})
}

@Composable
@Preview(showBackground = true)
private fun MPIconButtonPreview() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Renders the same drawable at 60.dp and, in the next call, at the default IconParams.size
        // for comparison.
        MPIconButton(
            modifier = Modifier.padding(25.dp),
            resId = R.drawable.ic_aws_password,
            iconSize = 60.dp,
            onClick = {}
        )
        MPIconButton(
            modifier = Modifier.padding(25.dp),
            resId = R.drawable.ic_aws_password,
            onClick = {}
        )
    }
}

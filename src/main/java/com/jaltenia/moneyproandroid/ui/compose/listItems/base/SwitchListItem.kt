/*
 * Renders a settings-style row with a title and a three-state switch, where a null checked value
 * shows an animated placeholder instead of the Material switch. SwitchListItem picks the title
 * colour from the theme flag and wraps the row in BaseListItem, so tapping anywhere on the row
 * toggles it. The row then delegates to the local Switch, which picks its SwitchColors by the same
 * flag. Both the row click and the switch report the negation of the current value. When checked
 * is null, nothing in this file calls onCheckedChange. The previews cover the null placeholder,
 * checked and unchecked, enabled and disabled, and both themes.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.animatedRadialBrush
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.themes.AWSMoneyProSwitchColors
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProSwitchColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun SwitchListItem(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean?,
    enabled: Boolean = true,
    themeAWS: Boolean = false,
    drawDivider: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {

    // The theme flag picks the title colour: the AWS palette's main colour, or the MoneyPro theme
    // tint.
    val color = when (themeAWS) {
        true -> awsColors.main
        false -> { MaterialTheme.moneyProTheme.tint }
    }

    // The row click is remembered with checked and onCheckedChange as keys, so the lambda is
    // rebuilt when either changes; without checked as a key it would keep an old value and send
    // the wrong toggle.
    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        themeAWS = themeAWS,
        enabled = enabled,
        onClick = remember(checked, onCheckedChange) {
            {
                // A null checked means the state is undetermined, so a row click sends nothing;
                // otherwise checked false sends true, and checked true sends false.
                checked?.let { onCheckedChange(it.not()) }
            }
        }
    ) {

        Row(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The title and switch sit at the two ends of a 48 dp row because of SpaceBetween.
            Title(text = title, color = color)
            // This resolves to the local three-state Switch below, because it takes themeAWS and a
            // nullable checked, not to the Material overload.
            Switch(
                checked = checked,
                enabled = enabled,
                themeAWS = themeAWS,
                onCheckedChange = remember(onCheckedChange) {
                    { onCheckedChange(it) }
                }
            )
        }
    }
}

/**
 * Shows a Material Switch for true or false and a non-interactive placeholder for null, using
 * colours from the selected theme in both cases.
 */
@Composable
fun Switch(
    modifier: Modifier = Modifier,
    checked: Boolean?,
    enabled: Boolean = true,
    themeAWS: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    // Both palettes return SwitchColors, so the placeholder can reuse the same track and thumb
    // colours as the real switch.
    val colors: SwitchColors = when (themeAWS) {
        true -> AWSMoneyProSwitchColors()
        false -> moneyProSwitchColors()
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The value the Material switch reports is ignored; the callback sends isChecked.not(),
        // which is the same value for a two-state switch. The remember keys make sure the lambda
        // captures the current isChecked.
        checked?.let { isChecked ->
            Switch(
                checked = isChecked,
                onCheckedChange = remember(checked, onCheckedChange) {
                    { onCheckedChange(isChecked.not()) }
                },
                enabled = enabled,
                colors = colors
            )
        } ?: run {

            // Undetermined state: animated track with a centered unchecked thumb
            val width = 52.dp
            // The placeholder track is 52 by 32 dp; minimumInteractiveComponentSize reserves
            // touch-target space around it, so the row keeps its layout when the state changes.
            val height = 32.dp

            // The track blends the unchecked track colour with the checked track colour at half
            // alpha, through the animated radial brush. This marks the state as pending rather
            // than on or off.
            Box(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .size(width, height)
                    .background(
                        animatedRadialBrush(
                            firstColor = colors.uncheckedTrackColor,
                            secondColor = colors.checkedTrackColor.copy(0.5f)
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The thumb is the track height minus 10 dp, so 32 - 10 = 22 dp, centred in the
                // track in the unchecked thumb colour.
                Box(
                    modifier = Modifier
                        .size(height - 10.dp)
                        .background(
                            color = colors.uncheckedThumbColor,
                            shape = CircleShape
                        )
                )
            }
        }
    }
}

@Preview
@Composable
private fun SwitchPreview() {

    // Starts at null so the preview shows the animated placeholder.
    var checked by remember { mutableStateOf<Boolean?>(null) }

    Switch(
        modifier = Modifier
            .padding(10.dp),
        checked = checked,
        onCheckedChange = remember {
            {
                // The new state comes from the current state, not from the value passed in: true
                // goes to false, false goes to null, and null goes to true.
                checked = when (checked) {
                    null -> true
                    true -> false
                    false -> null
                }
            }
        }
    )
}

@Preview()
@Composable
private fun SwitchListItemPreview() {

    // Starts at false, so the first toggle in this cycle moves the row to the undetermined state.
    var checked by remember { mutableStateOf<Boolean?>(false)}

    SwitchListItem(
        modifier = Modifier
            .padding(10.dp),
        title = "Title",
        checked = checked,
        onCheckedChange = remember {
            {
                checked = when (checked) {
                    null -> true
                    true -> false
                    false -> null
                }
            }
        }
    )
}

/**
 * This and the following previews use a plain Boolean flip. They cover checked and unchecked,
 * enabled and disabled, in the default theme and then with themeAWS.
 */
@Preview
@Composable
private fun SwitchListItemPreview1() {

    var checked by remember { mutableStateOf(true) }

    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = true,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

@Preview
@Composable
private fun SwitchListItemPreview2() {

    var checked by remember { mutableStateOf(false) }

    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = true,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

@Preview
@Composable
private fun SwitchListItemPreview3() {

    var checked by remember { mutableStateOf(true) }

    // This passes enabled = false to both BaseListItem and the switch.
    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = false,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

@Preview
@Composable
private fun SwitchListItemPreview4() {

    var checked by remember { mutableStateOf(false) }

    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = false,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

@Preview
@Composable
private fun SwitchListItemPreview5() {

    var checked by remember { mutableStateOf(false) }

    // Setting themeAWS changes the title colour and the switch palette together, and it is also
    // passed on to BaseListItem.
    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = true,
        themeAWS = true,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

@Preview
@Composable
private fun SwitchListItemPreview6() {

    var checked by remember { mutableStateOf(true) }

    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = true,
        themeAWS = true,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

@Preview
@Composable
private fun SwitchListItemPreview7() {

    var checked by remember { mutableStateOf(true) }

    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = false,
        themeAWS = true,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

@Preview
@Composable
private fun SwitchListItemPreview8() {

    var checked by remember { mutableStateOf(false) }

    // This is the last combination: unchecked, disabled, AWS theme.
    SwitchListItem(
        title = "Title",
        checked = checked,
        enabled = false,
        themeAWS = true,
        onCheckedChange = remember {
            {
                checked = !checked
            }
        }
    )
}

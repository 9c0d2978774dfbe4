/*
 * Renders a horizontal row of icon buttons for a transaction's optional fields: description,
 * images, check number, payee and class type. MenuListItem lays out the row and animates the
 * images slot in and out, while MenuItem picks each icon's color from its active and enabled flags
 * and passes clicks on. The caller owns every flag and handles every click, so the row keeps no
 * state beyond animation progress. The preview shows that round trip by having each click toggle a
 * local boolean.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun MenuListItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showImagesButton: Boolean,
    hasDescription: Boolean,
    hasImages: Boolean,
    hasCheck: Boolean,
    hasPayee: Boolean,
    hasClassType: Boolean,
    onDescriptionClick: () -> Unit,
    onImagesClick: () -> Unit,
    onCheckClick: () -> Unit,
    onPayeeClick: () -> Unit,
    onClassTypeClick: () -> Unit
) {
    // Progress runs between 0 and 1 over 400 ms each time showImagesButton flips. It drives the
    // images slot's weight, alpha and scale together, so the slot's width and its look stay in
    // step.
    val imagesProgress = animateFloatAsState(
        targetValue = if (showImagesButton) 1f else 0f,
        animationSpec = tween(durationMillis = 400)
    )
    
    // animateContentSize smooths the row's size change when the images slot enters or leaves
    // composition.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        MenuItem(
            modifier = Modifier.weight(1f),
            resId = R.drawable.ic_transaction_menu_description,
            active = hasDescription,
            enabled = enabled,
            onClick = onDescriptionClick
        )
        // The slot is left out at exactly 0 because Modifier.weight needs a positive value. When
        // hiding, the slot stays in composition until the animation reaches 0.
        if (imagesProgress.value > 0f) {
            // Images button fades and scales in/out while its slot width animates
            Box(modifier = Modifier
                .weight(imagesProgress.value)
                .graphicsLayer {
                    alpha = imagesProgress.value
                    // Scale grows linearly from 0.8 at progress 0 to 1.0 at progress 1. At
                    // progress 0.5 the scale is 0.9, the alpha is 0.5, and the slot's weight is
                    // half that of each other item.
                    scaleX = 0.8f + 0.2f * imagesProgress.value
                    scaleY = 0.8f + 0.2f * imagesProgress.value
                }, 
                contentAlignment = Alignment.Center
            ) {
                // This item has no weight of its own. It is centered inside the Box, and the Box's
                // animated weight sets the width.
                MenuItem(
                    resId = R.drawable.ic_transaction_menu_image,
                    active = hasImages,
                    enabled = enabled,
                    onClick = onImagesClick
                )
            }
        }
        MenuItem(
            modifier = Modifier.weight(1f),
            resId = R.drawable.ic_transaction_menu_ckeck_number,
            active = hasCheck,
            enabled = enabled,
            onClick = onCheckClick
        )
        MenuItem(
            modifier = Modifier.weight(1f),
            resId = R.drawable.ic_transaction_menu_payee,
            active = hasPayee,
            enabled = enabled,
            onClick = onPayeeClick
        )
        MenuItem(
            modifier = Modifier.weight(1f),
            resId = R.drawable.ic_transaction_menu_class_type,
            active = hasClassType,
            enabled = enabled,
            onClick = onClassTypeClick
        )
    }
}

@Composable
private fun MenuItem(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
    active: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // There are four outcomes. Active and enabled uses the full tint, active and disabled uses the
    // tint at 0.5 alpha, inactive and enabled uses the disclosure color at 0.4, and inactive and
    // disabled uses it at 0.2.
    val color = when {
        active -> MaterialTheme.moneyProTheme.tint.copy(alpha = if (enabled) 1f else 0.5f)
        else -> MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator.copy(alpha = if (enabled) 0.4f else 0.2f)
    }
    // Changes in active or enabled fade the icon to its new color rather than switching it at
    // once.
    val iconColor = animateColorAsState(targetValue = color, label = "MenuIconColorAnimation")
    MPIconButton(
        modifier = modifier,
        resId = resId,
        iconSize = 32.dp,
        color = iconColor.value,
        // Disabled items get a no-op click handler
        onClick = if (enabled) onClick else EMPTY
    )
}

@Preview
@Composable
private fun MenuListItemPreview() {
        val descriptionState = remember { mutableStateOf(true) }
        val imagesState = remember { mutableStateOf(false) }
        val checkState = remember { mutableStateOf(true) }
        val payeeState = remember { mutableStateOf(false) }
        val classTypeState = remember { mutableStateOf(false) }

       val modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp)
        // Since showImagesButton is false, progress stays at 0 and the images slot is never
        // composed. The remaining four items each take a quarter of the width.
        MenuListItem(
            modifier = modifier,
            showImagesButton = false,
            hasDescription = descriptionState.value,
            hasImages = imagesState.value,
            hasCheck = checkState.value,
            hasPayee = payeeState.value,
            hasClassType = classTypeState.value,

            onDescriptionClick = { descriptionState.value = !descriptionState.value },
            onImagesClick = { imagesState.value = !imagesState.value },
            onCheckClick = { checkState.value = !checkState.value },
            onPayeeClick = { payeeState.value = !payeeState.value },
            onClassTypeClick = { classTypeState.value = !classTypeState.value }
        )
}
